package com.brabeza.app;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog, of the dialog's field size.
 */
public class SettingField extends JTextField {

    public SettingField(SettingsDialog dialog) {
        setPreferredSize(SettingsDialog.getFieldSize());
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
