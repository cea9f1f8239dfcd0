package com.brabeza.app;

/**
 * The filter toolbar's menu helper; the toolbar only creates it.
 */
public class FilterMenu {

    public FilterMenu(FilterToolBar toolBar) {
    }
}
