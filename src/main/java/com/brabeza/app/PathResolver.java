package com.brabeza.app;

import java.io.File;

/**
 * The data folder: a subfolder of a root folder.
 */
public class PathResolver {

    private final String root;
    private final String subdir;

    public PathResolver(String root, String subdir) {
        this.root = root;
        this.subdir = subdir;
    }

    /** Returns the path of the subfolder, making it when it is missing. */
    public String getPath() {
        File dir = new File(root, subdir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
