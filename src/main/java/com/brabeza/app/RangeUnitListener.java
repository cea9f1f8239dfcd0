package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Range unit combo of the settings dialog: the range field shows the range start for the first unit
 * and the range end for the second.
 */
public class RangeUnitListener implements ItemListener {

    public RangeUnitListener(SettingsDialog dialog) {
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int value = ((JComboBox) e.getSource()).getSelectedIndex() == 0
            ? SettingsDialog.getRangeFrom() : SettingsDialog.getRangeTo();
        SettingsDialog.getRangeField().setText(Integer.toString(value));
    }
}
