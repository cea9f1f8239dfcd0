package com.brabeza.app;

/**
 * Tells a filter toolbar how many levels the open document's items use.
 */
public interface FilterDataSource {

    int getLevelCount();
}
