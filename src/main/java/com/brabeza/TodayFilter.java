package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rules for the items dated today.
 */
public class TodayFilter {

    public static LinkedList<FilterRule> of() {
        return DayFilter.of(new Date());
    }
}
