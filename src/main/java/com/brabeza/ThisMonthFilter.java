package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rules for the items dated in the current month.
 */
public class ThisMonthFilter {

    public static LinkedList<FilterRule> of() {
        Date now = new Date();
        return MonthFilter.of(now, now);
    }
}
