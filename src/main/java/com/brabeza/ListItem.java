package com.brabeza;

import java.util.Date;
import java.util.Set;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * One item of the document: name, status, type, date, level, resource, tags
 * and an optional annotation.
 */
public class ListItem {

    private final String name;
    private final String status;
    private final String type;
    private final Date date;
    private final int level;
    private final String resource;
    private final Set<String> tags;
    private Annotation annotation = null;

    /** Creates an item; the date may be null and level 0 means none. */
    public ListItem(String name, String status, String type, Date date, int level, String resource, Set<String> tags) {
        this.name = name;
        this.status = status;
        this.type = type;
        this.date = date;
        this.level = level;
        this.resource = resource;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public int getLevel() {
        return level;
    }

    public String getResource() {
        return resource;
    }

    public Set<String> getTags() {
        return tags;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    /** The item's name, as the item list shows it. */
    @Override
    public String toString() {
        return name;
    }
}
