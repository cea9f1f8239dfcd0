package com.brabeza.app;

import java.util.prefs.Preferences;

/**
 * One preference of the program (a String, Integer or Boolean) kept under a key in the program's
 * {@code java.util.prefs} node, with a default value used while nothing is stored.
 */
public class Pref<T> {

    private final String key;

    private final T defaultValue;

    public Pref(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** Returns the stored value, read as the type of the default, or the default when none is stored. */
    @SuppressWarnings("unchecked")
    public T getValue() {
        Preferences node = AppPreferences.node();
        Object value;
        if (defaultValue instanceof Integer) {
            value = node.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = node.getBoolean(key, (Boolean) defaultValue);
        } else {
            value = node.get(key, (String) defaultValue);
        }
        return (T) value;
    }

    public void setValue(T value) {
        AppPreferences.node().put(key, value.toString());
    }

    /** Removes the stored value, so the default applies again. */
    public void reset() {
        AppPreferences.node().remove(key);
    }

    public boolean isDefault() {
        return getValue().equals(defaultValue);
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
