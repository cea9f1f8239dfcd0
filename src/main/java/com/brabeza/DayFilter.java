package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.app.CalendarUtil;

/**
 * Rules for the items dated on one day.
 */
public class DayFilter {

    public static LinkedList<FilterRule> of(Date day) {
        GregorianCalendar start = midnightOf(day);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(Calendar.DATE, 1);
        end.add(Calendar.SECOND, -1);
        return RangeFilters.of(start.getTime(), end.getTime());
    }

    /** Returns a calendar at 00:00:00.000 of the date's day. */
    static GregorianCalendar midnightOf(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        CalendarUtil.truncate(cal, false);
        return cal;
    }
}
