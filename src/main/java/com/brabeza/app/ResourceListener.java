/*
 * Turns the resource combo's current entry into resource filter rules on the toolbar, then
 * publishes the new selection; the "all" entry clears the resource column instead.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.FilterRule;

/**
 * Filters by the resource combo's selection: a resource name or a tag entry.
 */
public class ResourceListener extends AbstractAction {

    private final FilterToolBar toolBar;

    public ResourceListener(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        Object selected = FilterSelection.of(toolBar, FilterToolBar.resourceComboOf(toolBar));
        // A null selection returns before anything is applied or published, so the current filter
        // stays as it is.
        if (selected == null) return;
        LinkedList<FilterRule> rules = null;
        // Rules stay null for the "all" entry, and null is what clears the resource column.
        if (!selected.equals(FilterToolBar.RESOURCE_ALL)) {
            rules = FilterToolBar.parseFilterKeyOf(toolBar, (String) selected);
        }
        FilterToolBar.applyFilterValue(toolBar, FilterColumn.RESOURCE, rules);
        FilterSelection.publish(toolBar);
    }
}
