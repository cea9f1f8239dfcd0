package com.brabeza.app;

/**
 * The view that a filter toolbar hands its changes to.
 */
public interface FilterHost {

    /** Applies the toolbar's filter when apply is true, else shows everything. */
    void update(boolean apply, FilterToolBar source);
}
