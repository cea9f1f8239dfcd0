/*
 * Builds settings rows or columns whose size is fixed at construction, laid out in a BoxLayout
 * along the given axis. Each add method places its control after those already added, so the order
 * of calls is the order shown.
 */
package com.brabeza.app;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A row or column of settings controls of a fixed size; each add method creates a control,
 * adds it and returns it.
 */
public class SettingsPanel extends JPanel {

    public SettingsPanel(Dimension size, int boxAxis) {
        // BoxLayout needs the panel itself as its target, which is why the layout is created after
        // the panel exists.
        setLayout(new BoxLayout(this, boxAxis));
        setPreferredSize(size);
        // Setting the maximum size to the preferred size keeps a parent BoxLayout from stretching
        // the panel beyond the size it was given.
        setMaximumSize(size);
        // Left alignment lines this panel up with its siblings when it sits in a vertical box.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addGap(Component gap) {
        add(gap);
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    /** Adds a radio button whose action command is its text (the text as given, before any later change). */
    public JRadioButton addRadio(String text, boolean selected) {
        // The action command is set separately, so a listener can tell radios apart by
        // getActionCommand even after the label changes.
        JRadioButton radio = new JRadioButton(text, selected);
        radio.setActionCommand(text);
        add(radio);
        return radio;
    }

    public CountField addCountField(String text, int min, int max, int columns) {
        CountField field = new CountField(min, max, columns);
        // The starting text is set only after the field exists, with the given minimum, maximum
        // and column count.
        field.setText(text);
        add(field);
        return field;
    }

    @SuppressWarnings("unchecked")
    public JComboBox addCombo(Vector items, String selected) {
        JComboBox combo = new JComboBox(items);
        combo.setSelectedItem(selected);
        // Capping the maximum at the preferred size keeps the combo from widening to fill the row.
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox checkBox = new JCheckBox(text, selected);
        add(checkBox);
        return checkBox;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        // LEADING places the icon and text at the label's leading edge rather than centring them.
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }
}
