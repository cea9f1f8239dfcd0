package com.brabeza.app;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Non-modal notice shown when an unlicensed user changes a filter.
 */
public class DialogFactory extends JDialog {

    /** The state of the refused change is not used by the notice. */
    public DialogFactory(Frame owner, FilterState state) {
        super(owner, "Licence required", false);
        JLabel label = new JLabel("Filtering needs a licence.");
        label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        add(label, BorderLayout.CENTER);
        add(close, BorderLayout.SOUTH);
        pack();
    }
}
