package com.brabeza.app;

/**
 * The filter toolbar's columns; the ordinals index its selected values.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
