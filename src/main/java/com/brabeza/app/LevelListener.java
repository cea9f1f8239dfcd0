/*
 * Turns the level combo's selection into the toolbar's LEVEL column rule. LEVEL_ALL clears the
 * rule, LEVEL_NONE asks for an empty level, and any other entry must be a level number to match.
 * The change is then published to the host.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.FilterRule;
import com.brabeza.RuleOperator;

/**
 * Filters by the level combo's selection: "n" gives level n, the "none" entry no level.
 */
public class LevelListener extends AbstractAction {

    private final FilterToolBar toolBar;

    public LevelListener(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        Object selected = FilterSelection.of(toolBar, FilterToolBar.levelComboOf(toolBar));
        // Null comes back while the toolbar loads, when nothing is selected, or when checkAccessOf
        // returns true, and then nothing changes.
        if (selected == null) return;
        LinkedList<FilterRule> rules;
        if (selected.equals(FilterToolBar.LEVEL_ALL)) {
            rules = null;
        } else if (selected.equals(FilterToolBar.LEVEL_NONE)) {
            rules = FilterSelection.rule(FilterRule.LEVEL, RuleOperator.IS_EMPTY, null);
        } else {
            // Integer.valueOf turns an entry such as "3" into 3 and throws NumberFormatException
            // for non-numeric text.
            rules = FilterSelection.rule(FilterRule.LEVEL, RuleOperator.EQUALS,
                    Integer.valueOf((String) selected));
        }
        FilterToolBar.applyFilterValue(toolBar, FilterColumn.LEVEL, rules);
        FilterSelection.publish(toolBar);
    }
}
