package com.brabeza.app;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterRule;
import com.brabeza.RuleOperator;

/**
 * A change of a filter combo's selection: the steps every combo listener shares.
 */
public final class FilterSelection {

    private FilterSelection() {
    }

    /** Returns the combo's selection, or null when the change is to be ignored. */
    static Object of(FilterToolBar toolBar, JComboBox combo) {
        if (FilterToolBar.isLoading(toolBar)) return null;
        Object selected = combo.getSelectedItem();
        if (selected == null || FilterToolBar.checkAccessOf(toolBar)) return null;
        return selected;
    }

    /** Returns a one-rule list: field op value. */
    static LinkedList<FilterRule> rule(int field, RuleOperator op, Object value) {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        rules.add(new FilterRule(field, op, value, null, true));
        return rules;
    }

    /** Filters a text column by the combo's selection: field equals it, the "all" entry gives no rule. */
    static void applyText(FilterToolBar toolBar, JComboBox combo, String allLabel, FilterColumn column, int field) {
        Object selected = of(toolBar, combo);
        if (selected == null) return;
        FilterToolBar.applyFilterValue(toolBar, column,
                selected.equals(allLabel) ? null : rule(field, RuleOperator.EQUALS, selected));
        publish(toolBar);
    }

    /** Hands the change to the host unless the toolbar's licence branch has just run. */
    static void publish(FilterToolBar toolBar) {
        if (!SPVFrame.canShowDialog() || Licensing.isLicensed()) {
            FilterToolBar.getHost(toolBar).update(true, toolBar);
        }
    }
}
