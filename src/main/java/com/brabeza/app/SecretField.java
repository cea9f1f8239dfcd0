package com.brabeza.app;

import javax.swing.JPasswordField;

/**
 * The password field of the settings dialog, of the dialog's field size.
 */
public class SecretField extends JPasswordField {

    public SecretField(SettingsDialog dialog) {
        setPreferredSize(SettingsDialog.getFieldSize());
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
