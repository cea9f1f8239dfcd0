package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rules for the items dated within a window, both ends included (as RangeFilters).
 */
public class DateFilters {

    public static LinkedList<FilterRule> of(Date start, Date end) {
        return RangeFilters.of(start, end);
    }
}
