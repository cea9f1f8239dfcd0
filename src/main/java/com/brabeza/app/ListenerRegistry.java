package com.brabeza.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners that the open document's data is handed to.
 */
public class ListenerRegistry {

    private static final ListenerRegistry registry = new ListenerRegistry();

    private final List<DataListener> listeners = new ArrayList<DataListener>();

    public static ListenerRegistry get() {
        return registry;
    }

    public void register(DataListener listener) {
        listeners.add(listener);
    }

    public List<DataListener> getListeners() {
        return listeners;
    }
}
