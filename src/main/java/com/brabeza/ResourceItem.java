package com.brabeza;

/**
 * A resource named by the document; items refer to it by name.
 */
public class ResourceItem {

    private final String name;

    public ResourceItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
