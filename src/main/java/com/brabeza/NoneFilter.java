package com.brabeza;

import java.util.LinkedList;

/**
 * Rules for the items that have no date.
 */
public class NoneFilter {

    public static LinkedList<FilterRule> of() {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(FilterRule.DATE, RuleOperator.IS_EMPTY, null, null, true));
        return rules;
    }
}
