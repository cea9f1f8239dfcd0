package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Format kind radios of the settings dialog: relists the date formats for the chosen kind.
 */
public class FormatListener implements ActionListener {

    public FormatListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.reloadDateFormats();
    }
}
