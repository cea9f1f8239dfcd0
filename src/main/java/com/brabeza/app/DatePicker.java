package com.brabeza.app;

import java.awt.Frame;
import java.util.Date;

/**
 * Modal dialog asking for one yyyy-MM-dd date; the last answer is kept.
 */
public class DatePicker {

    private static int result = 0;
    private static Date date = null;

    /** Shows the dialog and waits; getResult() is 1 when OK was pressed. */
    public static void open(Frame owner, PickerMode mode) {
        Date[] dates = DateRange.ask(owner, "Date", "Date (yyyy-MM-dd)");
        result = dates == null ? 0 : 1;
        date = dates == null ? null : dates[0];
    }

    public static int getResult() {
        return result;
    }

    /** Returns the picked date, null when the field was left blank. */
    public static Date getDate() {
        return date;
    }
}
