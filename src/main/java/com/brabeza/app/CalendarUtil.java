package com.brabeza.app;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the date presets.
 */
public class CalendarUtil {

    /** Sets the time to 00:00:00.000 and, when toMonthStart, the day to the 1st. */
    public static void truncate(GregorianCalendar cal, boolean toMonthStart) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (toMonthStart) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Returns the quarter (1..4) of a zero-based month. */
    public static int quarterOf(int month0) {
        return month0 / 3 + 1;
    }
}
