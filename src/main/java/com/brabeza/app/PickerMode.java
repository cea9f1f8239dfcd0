package com.brabeza.app;

/**
 * What the date picker asks for.
 */
public enum PickerMode {
    DATE
}
