package com.brabeza.app;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each entry of the annotation icon combo (an icon name) as its icon.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {

    public IconCellRenderer() {
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        setIcon(value == null ? null : AnnotationDialog.getIcon(value.toString()));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
