package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First mode radio of the settings dialog: the first mode has no description.
 */
public class ModeOneListener implements ActionListener {

    public ModeOneListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getModeIconLabel().setText("");
    }
}
