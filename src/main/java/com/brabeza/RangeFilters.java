package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rules for the items dated within a window, both ends included.
 */
public class RangeFilters {

    public static LinkedList<FilterRule> of(Date start, Date end) {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(FilterRule.DATE, RuleOperator.BETWEEN, start, end, true));
        return rules;
    }
}
