package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fourth mode radio of the settings dialog: shows the fourth mode's description.
 */
public class ModeFourListener implements ActionListener {

    public ModeFourListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getModeIconLabel().setText(SettingsDialog.getModeLabelFour());
    }
}
