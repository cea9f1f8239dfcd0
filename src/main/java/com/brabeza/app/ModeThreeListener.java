package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Third mode radio of the settings dialog: shows the third mode's description.
 */
public class ModeThreeListener implements ActionListener {

    public ModeThreeListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getModeIconLabel().setText(SettingsDialog.getModeLabelThree());
    }
}
