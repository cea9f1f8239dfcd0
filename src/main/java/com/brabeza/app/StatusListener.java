package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.FilterRule;
import com.brabeza.RuleOperator;

/**
 * Filters by the status combo's selection: STATUS equals the selected text, the "all" entry none.
 */
public class StatusListener implements ActionListener {

    private final FilterToolBar toolBar;
    private final String allLabel;

    public StatusListener(FilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        Object selected = FilterSelection.of(toolBar, FilterToolBar.statusComboOf(toolBar));
        if (selected == null) return;
        LinkedList<FilterRule> rules = null;
        if (!selected.equals(allLabel)) {
            rules = FilterSelection.rule(FilterRule.STATUS, RuleOperator.EQUALS, selected);
        }
        FilterToolBar.applyFilterValue(toolBar, FilterColumn.STATUS, rules);
        FilterSelection.publish(toolBar);
    }
}
