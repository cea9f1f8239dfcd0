package com.brabeza.app;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a whole number between a minimum and a maximum: typing or pasting is refused when
 * the text would then hold anything but digits or a number outside that range (empty is allowed).
 */
public class CountField extends JTextField {

    private final int min, max;

    public CountField(int min, int max, int columns) {
        super(columns);
        this.min = min;
        this.max = max;
        ((AbstractDocument) getDocument()).setDocumentFilter(new CountFilter());
        setMaximumSize(getPreferredSize());
    }

    private boolean accepts(String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches("[0-9]{1,9}")) {
            return false;
        }
        int value = Integer.parseInt(text);
        return value >= min && value <= max;
    }

    /** Checks the text an edit would leave before letting it through. */
    private class CountFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
            replace(fb, offset, 0, string, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = current.substring(0, offset) + (text == null ? "" : text)
                + current.substring(offset + length);
            if (accepts(result)) {
                fb.replace(offset, length, text, attrs);
            }
        }
    }
}
