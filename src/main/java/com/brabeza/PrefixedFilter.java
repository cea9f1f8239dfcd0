package com.brabeza;

import java.util.LinkedList;

/**
 * Rules for the items that carry a tag (the toolbar lists tags behind a prefix).
 */
public class PrefixedFilter {

    public static LinkedList<FilterRule> of(String tag, ActiveDocument doc) {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(FilterRule.TAG, RuleOperator.EQUALS, tag, null, true));
        return rules;
    }
}
