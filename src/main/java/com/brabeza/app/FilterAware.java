package com.brabeza.app;

import java.util.ArrayList;

/**
 * A view whose filter state can be read, replaced and reset.
 */
public interface FilterAware {

    FilterState getFilter();

    void setFilter(FilterState fs);

    void reset();

    ArrayList<String> getSelectedValues();
}
