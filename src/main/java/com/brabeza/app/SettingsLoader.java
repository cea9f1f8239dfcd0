package com.brabeza.app;

import com.brabeza.ActiveDocument;

/**
 * Takes the settings a document holds when it becomes the open one.
 */
public interface SettingsLoader {

    void loadFrom(ActiveDocument document);
}
