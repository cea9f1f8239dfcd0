package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters by the date combo's selection through the toolbar's date presets.
 */
public class DateListener implements ActionListener {

    private final FilterToolBar toolBar;

    /** The "all" entry is handled by applyDatePreset itself, so its label is not kept. */
    public DateListener(FilterToolBar toolBar, String allLabel) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterSelection.of(toolBar, FilterToolBar.dateComboOf(toolBar)) == null) return;
        toolBar.applyDatePreset("", null);
        FilterSelection.publish(toolBar);
    }
}
