package com.brabeza.app;

/**
 * Writes the program's messages to standard error; the number is a level or category.
 */
public class Logger {

    public static void log(int level, String message) {
        System.err.println("[" + level + "] " + message);
    }

    public static void info(String message) {
        System.err.println("INFO " + message);
    }

    public static void info(int level, String message) {
        log(level, "INFO " + message);
    }

    public static void warn(String message) {
        System.err.println("WARN " + message);
    }

    public static void warn(int level, String message) {
        log(level, "WARN " + message);
    }

    public static void notice(String message) {
        System.err.println("NOTICE " + message);
    }
}
