package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.FilterRule;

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
        FilterSelection.applyText(toolBar, toolBar.getTypeCombo(), allLabel, FilterColumn.TYPE, FilterRule.TYPE);
    }
}
