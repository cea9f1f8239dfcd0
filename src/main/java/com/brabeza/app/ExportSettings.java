package com.brabeza.app;

/**
 * Remembers the folder of the last export, kept in the program's preferences.
 */
public class ExportSettings {

    private final Pref<String> lastFolder = new Pref<String>("exportFolder", "");

    public String getLastFolder() {
        return lastFolder.getValue();
    }

    public void setLastFolder(String folder) {
        lastFolder.setValue(folder);
    }
}
