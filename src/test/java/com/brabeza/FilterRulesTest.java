/*
 * Tests the date windows built from given dates and from the current day, plus the no-date, tag,
 * resource and empty-level rules. assertDays checks each window at both edges: the first second of
 * the start day and the last second before the end day pass, one second outside either edge fails,
 * and an undated item fails. Dates are parsed in the system zone, so every window boundary is a
 * local midnight.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;

import org.junit.Test;

import com.brabeza.app.SPVFrame;

public class FilterRulesTest {

    @Test
    public void windowsOfGivenDates() {
        Date start = at("2026-11-16T00:00:00");
        Date end = at("2026-11-22T23:59:59");
        assertDays(RangeFilters.of(start, end), "2026-11-16", "2026-11-23");
        assertDays(DateFilters.of(start, end), "2026-11-16", "2026-11-23");
        // With 2 the window is the given week. With 3 it is the week before, and for a month-long
        // span it is the month before.
        assertDays(PeriodFilters.of(2, start, end), "2026-11-16", "2026-11-23");
        assertDays(PeriodFilters.of(3, start, end), "2026-11-09", "2026-11-16");
        Date december = at("2026-12-01T00:00:00");
        assertDays(PeriodFilters.of(3, december, at("2026-12-31T23:59:59")), "2026-11-01", "2026-12-01");
        assertDays(DayFilter.of(at("2026-11-20T14:30:00")), "2026-11-20", "2026-11-21");
        // A span running into the next month covers both whole months, up to the first day of the
        // month after the end.
        assertDays(MonthFilter.of(at("2026-11-20T14:30:00"), at("2026-12-03T08:00:00")), "2026-11-01", "2027-01-01");
    }

    /** The week filters need the integrated SPVFrame. */
    @Test
    public void windowsRelativeToNow() {
        LocalDate today = LocalDate.now();
        assertDays(TodayFilter.of(), today, today.plusDays(1));
        assertDays(YesterdayFilter.of(), today.minusDays(1), today);
        assertDays(ThisMonthFilter.of(), today.withDayOfMonth(1), today.withDayOfMonth(1).plusMonths(1));
        ActiveDocument doc = SPVFrame.getActiveDocument();
        // The week start comes from the open document when there is one, otherwise from the
        // default calendar.
        int first = doc != null ? doc.getWeekStart() : new GregorianCalendar().getFirstDayOfWeek();
        // This maps Calendar's numbering (Sunday 1 to Saturday 7) onto DayOfWeek (Monday 1 to
        // Sunday 7). Sunday gives (1+5)%7+1 = 7, which is SUNDAY, and Monday gives (2+5)%7+1 = 1,
        // which is MONDAY.
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.of((first + 5) % 7 + 1)));
        assertDays(ThisWeekFilter.of(), week, week.plusDays(7));
        assertDays(LastWeekFilter.of(), week.minusDays(7), week);
    }

    @Test
    public void noDateTagsLevelsAndResources() {
        assertTrue(passes(NoneFilter.of(), item(null, 0, "Anna")));
        assertFalse(passes(NoneFilter.of(), item(new Date(), 0, "Anna")));
        assertTrue(passes(PrefixedFilter.of("urgent", null), item(null, 0, "Anna", "later", "urgent")));
        assertFalse(passes(PrefixedFilter.of("urgent", null), item(null, 0, "Anna", "later")));
        assertTrue(passes(ParsedFilter.of("Anna"), item(null, 0, "Anna")));
        assertFalse(passes(ParsedFilter.of("Anna"), item(null, 0, "Ben")));
        // The asserts below treat level 0 as empty and level 2 as not empty.
        FilterRule noLevel = new FilterRule(FilterRule.LEVEL, RuleOperator.IS_EMPTY, null, null, true);
        assertTrue(noLevel.matches(item(null, 0, "Anna")));
        assertFalse(noLevel.matches(item(null, 2, "Anna")));
    }

    /** Asserts the rules pass items dated from the start of one day to the second before another. */
    private static void assertDays(LinkedList<FilterRule> rules, Object from, Object to) {
        Date first = at(from + "T00:00:00");
        // One second before the end day's midnight is the last second the window must still
        // include.
        Date last = new Date(at(to + "T00:00:00").getTime() - 1000);
        assertTrue(passes(rules, item(first, 0, "Anna")));
        assertTrue(passes(rules, item(last, 0, "Anna")));
        assertFalse(passes(rules, item(new Date(first.getTime() - 1000), 0, "Anna")));
        assertFalse(passes(rules, item(new Date(last.getTime() + 1000), 0, "Anna")));
        assertFalse(passes(rules, item(null, 0, "Anna")));
    }

    private static boolean passes(LinkedList<FilterRule> rules, ListItem item) {
        return rules.stream().allMatch(r -> r.matches(item));
    }

    private static ListItem item(Date date, int level, String resource, String... tags) {
        // The varargs tags go into a set; with no tags the set is empty.
        return new ListItem("x", "open", "task", date, level, resource, new HashSet<String>(Arrays.asList(tags)));
    }

    private static Date at(String time) {
        // The argument is an ISO local date-time such as "...T00:00:00"; assertDays gets one by
        // appending the time to a LocalDate's or a String's yyyy-MM-dd text.
        return Date.from(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant());
    }
}
