package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Password check box of the settings dialog: shows or hides the password row.
 */
public class SecretToggleListener implements ActionListener {

    public SecretToggleListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshPasswordRow();
    }
}
