package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.FilterRule;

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
        FilterSelection.applyText(toolBar, FilterToolBar.statusComboOf(toolBar), allLabel, FilterColumn.STATUS, FilterRule.STATUS);
    }
}
