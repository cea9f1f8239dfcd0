package com.brabeza;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedList;

/**
 * Rules for a span (kind 2) or for the span of the same calendar length just before it (kind 3).
 */
public class PeriodFilters {

    /** The span runs from start to end, end being its last second. */
    public static LinkedList<FilterRule> of(int kind, Date start, Date end) {
        if (kind != 3) {
            return RangeFilters.of(start, end);
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime from = LocalDateTime.ofInstant(start.toInstant(), zone);
        LocalDateTime to = LocalDateTime.ofInstant(end.toInstant(), zone).plusSeconds(1);
        // Measured in calendar units, so a month before a month is the whole previous month.
        Period days = Period.between(from.toLocalDate(), to.toLocalDate());
        Duration rest = Duration.between(from.plus(days), to);
        Date before = Date.from(from.minus(days).minus(rest).atZone(zone).toInstant());
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(FilterRule.DATE, RuleOperator.BETWEEN, before, start, false));
        return rules;
    }
}
