package com.brabeza.spv.data.shadowData;

/**
 * A note attached to an item: when it was made, the name of its icon and its text.
 */
public class Annotation {

    private final long time;
    private final String iconName;
    private final String text;

    public Annotation(long time, String iconName, String text) {
        this.time = time;
        this.iconName = iconName;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getIconName() {
        return iconName;
    }

    public String getText() {
        return text;
    }
}
