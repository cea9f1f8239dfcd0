package com.brabeza.app;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date patterns the user may choose, one list per format kind (which field comes first).
 * Patterns are written with "/" between the fields; the chosen separator takes its place when shown.
 * The lists are parallel: the pattern at an index in one kind matches the one at that index in the others.
 */
public class DateFormats {

    public static final String MONTH_FIRST = "monthFirst", DAY_FIRST = "dayFirst", YEAR_FIRST = "yearFirst";

    private static final String[] monthFirst = {"MM/dd/yyyy", "M/d/yyyy", "MM/dd/yy", "M/d/yy"},
        dayFirst = {"dd/MM/yyyy", "d/M/yyyy", "dd/MM/yy", "d/M/yy"},
        yearFirst = {"yyyy/MM/dd", "yyyy/M/d", "yy/MM/dd", "yy/M/d"};

    // Separator picked in the settings dialog and not saved yet; null = the stored one
    private static String separator = null;

    /** Returns the patterns of a kind; an unknown kind gives the month-first list. */
    private static String[] patterns(String kind) {
        if (DAY_FIRST.equals(kind)) {
            return dayFirst;
        }
        if (YEAR_FIRST.equals(kind)) {
            return yearFirst;
        }
        return monthFirst;
    }

    /** Keeps the separator chosen in the dialog, used by the lists until another one is chosen. */
    static void setSeparator(String chosen) {
        separator = chosen;
    }

    private static String format(Date date, String pattern) {
        String sep = separator != null ? separator : AppPreferences.dateSeparatorPref().getValue();
        return new SimpleDateFormat(pattern.replace("/", sep)).format(date);
    }

    /** Returns the date formatted with each pattern of the kind, in list order. */
    public static Vector<String> listFormats(Date sample, String kind) {
        Vector<String> list = new Vector<String>();
        for (String pattern : patterns(kind)) {
            list.add(format(sample, pattern));
        }
        return list;
    }

    public static String formatAt(int index, String kind) {
        return patterns(kind)[index];
    }

    /**
     * Maps a pattern (of any kind, with any of the separators) to the pattern at the same place in
     * the kind's list; a pattern not listed gives the kind's first pattern.
     */
    public static String convert(String pattern, String kind) {
        String plain = pattern;
        for (String sep : Constants.dateSeparators) {
            plain = plain.replace(sep, "/");
        }
        int index = Constants.indexOf(monthFirst, plain);
        if (index < 0) {
            index = Constants.indexOf(dayFirst, plain);
        }
        if (index < 0) {
            index = Constants.indexOf(yearFirst, plain);
        }
        return patterns(kind)[Math.max(index, 0)];
    }

    /** Returns the index of the stored format in the stored kind's list, or -1 when it is not listed. */
    public static int currentIndex() {
        return Constants.indexOf(patterns(AppPreferences.formatKindPref().getValue()),
            AppPreferences.formatValuePref().getValue());
    }

    /** Returns today's date shown in the stored format, taken into the given kind. */
    public static String displayOf(String kind) {
        return format(new Date(), convert(AppPreferences.formatValuePref().getValue(), kind));
    }
}
