/*
 * Holds one process-wide instance, created when the class loads, whose single session every caller
 * shares.
 */
package com.brabeza.app;

/**
 * The program's context: its session.
 */
public class AppContext {

    private static final AppContext context = new AppContext();

    private final AppSession session = new AppSession();

    public static AppContext instance() {
        return context;
    }

    public AppSession getSession() {
        return session;
    }
}
