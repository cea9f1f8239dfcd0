package com.brabeza.app;

/**
 * The program-wide lock on filter state; nothing in the program holds it.
 */
public class Locks {

    private static boolean locked = false;

    public static boolean isLocked() {
        return locked;
    }
}
