package com.brabeza.app;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one export file type: shows folders and files of its extension.
 */
public abstract class ExportFilter extends FileFilter {

    /** Returns the extension, dot included. */
    public abstract String getExtension();

    /** Tells whether the file name already ends with the extension (in any case). */
    public boolean hasExtension(String filename) {
        return filename.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }
}
