package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second mode radio of the settings dialog: shows the second mode's description.
 */
public class ModeTwoListener implements ActionListener {

    public ModeTwoListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getModeIconLabel().setText(SettingsDialog.getModeLabelTwo());
    }
}
