package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.FilterRule;
import com.brabeza.RuleOperator;

/**
 * Filters by the type combo's selection: TYPE equals the selected text, the "all" entry none.
 */
public class TypeListener implements ActionListener {

    private final FilterToolBar toolBar;
    private final String allLabel;

    public TypeListener(FilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        Object selected = FilterSelection.of(toolBar, toolBar.getTypeCombo());
        if (selected == null) return;
        LinkedList<FilterRule> rules = null;
        if (!selected.equals(allLabel)) {
            rules = FilterSelection.rule(FilterRule.TYPE, RuleOperator.EQUALS, selected);
        }
        FilterToolBar.applyFilterValue(toolBar, FilterColumn.TYPE, rules);
        FilterSelection.publish(toolBar);
    }
}
