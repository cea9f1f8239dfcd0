package com.brabeza.app;

/**
 * Flag read by the settings dialog; always false.
 */
public class ConfigFlags {

    public static boolean flag = false;
}
