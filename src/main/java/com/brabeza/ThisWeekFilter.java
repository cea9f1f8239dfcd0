package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.app.SPVFrame;

/**
 * Rules for the items dated in the current week; the open document says which day starts it.
 */
public class ThisWeekFilter {

    public static LinkedList<FilterRule> of() {
        return weekFrom(weekStart());
    }

    /** Returns the midnight that began the current week. */
    static GregorianCalendar weekStart() {
        GregorianCalendar cal = DayFilter.midnightOf(new Date());
        ActiveDocument doc = SPVFrame.getActiveDocument();
        if (doc != null) {
            cal.setFirstDayOfWeek(doc.getWeekStart());
        }
        int shift = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DATE, -shift);
        return cal;
    }

    /** Rules for the seven days from the given midnight. */
    static LinkedList<FilterRule> weekFrom(GregorianCalendar start) {
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(Calendar.DATE, 7);
        end.add(Calendar.SECOND, -1);
        return RangeFilters.of(start.getTime(), end.getTime());
    }
}
