package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Rules for the items dated from the month of one date to the month of another.
 */
public class MonthFilter {

    public static LinkedList<FilterRule> of(Date first, Date last) {
        GregorianCalendar start = DayFilter.midnightOf(first);
        start.set(Calendar.DAY_OF_MONTH, 1);
        GregorianCalendar end = DayFilter.midnightOf(last);
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.SECOND, -1);
        return RangeFilters.of(start.getTime(), end.getTime());
    }
}
