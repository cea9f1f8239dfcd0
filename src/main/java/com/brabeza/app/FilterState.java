package com.brabeza.app;

import java.util.ArrayList;

/**
 * A snapshot of the five column values with a key and a text, passed between views.
 */
public class FilterState {

    private final String key;
    private String text;
    private ArrayList<String> values;

    /** Creates a state holding a copy of the values; the text starts as the key. */
    public FilterState(String key, ArrayList<String> values) {
        this.key = key;
        this.text = key;
        setValues(values);
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Keeps a copy: callers hand in lists they later change. */
    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** Returns a copy of the values. */
    public ArrayList<String> getValues() {
        return new ArrayList<String>(values);
    }

    /** True when the state holds no column values. */
    public boolean isEmpty() {
        return values.isEmpty();
    }
}
