package com.brabeza;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Rules for the items dated in the week before the current one.
 */
public class LastWeekFilter {

    public static LinkedList<FilterRule> of() {
        GregorianCalendar start = ThisWeekFilter.weekStart();
        start.add(Calendar.DATE, -7);
        return ThisWeekFilter.weekFrom(start);
    }
}
