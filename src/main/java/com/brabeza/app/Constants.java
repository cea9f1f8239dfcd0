package com.brabeza.app;

import java.io.File;
import java.util.Vector;

/**
 * Shared values and the text look-up of the program.
 */
public class Constants {

    /** Always false: the branches of the program assume so. */
    public static boolean flag = false;

    /** Separator of the parts of a path. */
    public static String separator = File.separator;

    /** The separators a date format may use. */
    public static Vector<String> dateSeparators = new Vector<String>();

    static {
        dateSeparators.add("/");
        dateSeparators.add("-");
        dateSeparators.add(".");
    }

    /** Returns the text for a key; with no text table the key is its own text. */
    public static String getString(String key) {
        return key == null ? "" : key;
    }

    public static String text(String key) {
        return getString(key);
    }

    public static String decode(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    /** Returns the index of a value in an array, or -1 when it is absent. */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
