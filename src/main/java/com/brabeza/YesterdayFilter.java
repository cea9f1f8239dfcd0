/*
 * Builds the rules for the whole local calendar day before today by stepping the current time back
 * one day.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Rules for the items dated yesterday.
 */
public class YesterdayFilter {

    public static LinkedList<FilterRule> of() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, -1);
        return DayFilter.of(cal.getTime());
    }
}
