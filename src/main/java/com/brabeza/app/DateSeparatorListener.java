package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Date separator combo of the settings dialog: relists the date formats with the chosen separator.
 */
public class DateSeparatorListener implements ItemListener {

    private String separator;

    public DateSeparatorListener(SettingsDialog dialog, String currentSeparator) {
        separator = currentSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        String chosen = (String) SettingsDialog.getDateSeparatorCombo().getSelectedItem();
        if (e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator)) {
            separator = chosen;
            DateFormats.setSeparator(chosen);
            SettingsDialog.reloadDateFormats();
        }
    }
}
