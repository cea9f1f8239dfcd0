package com.brabeza.app;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a date range as two yyyy-MM-dd dates; the last answer is kept.
 */
public class DateRange {

    private static int state = 0;
    private static Date start = null;
    private static Date end = null;

    /** Shows the dialog and waits; state() is 1 when OK was pressed with both dates. */
    public static void load(Frame owner) {
        Date[] dates = ask(owner, "Date range", "From (yyyy-MM-dd)", "To (yyyy-MM-dd)");
        state = dates != null && dates[0] != null && dates[1] != null ? 1 : 0;
        if (state == 1) {
            start = dates[0];
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(dates[1]);
            cal.add(Calendar.DAY_OF_YEAR, 1);
            cal.add(Calendar.SECOND, -1);
            end = cal.getTime();
        }
    }

    public static int state() {
        return state;
    }

    public static Date getStart() {
        return start;
    }

    /** Returns the last second of the range's end day. */
    public static Date getEnd() {
        return end;
    }

    /**
     * Asks for one yyyy-MM-dd date per label in a modal OK/Cancel dialog; returns them
     * (null for a blank field) on OK, null on Cancel. An unreadable date asks again.
     */
    static Date[] ask(Frame owner, String title, String... labels) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        JTextField[] fields = new JTextField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new JTextField(10);
            panel.add(new JLabel(labels[i]));
            panel.add(fields[i]);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        while (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION) {
            try {
                Date[] dates = new Date[labels.length];
                for (int i = 0; i < labels.length; i++) {
                    String text = fields[i].getText().trim();
                    dates[i] = text.isEmpty() ? null : format.parse(text);
                }
                return dates;
            } catch (ParseException ex) {
                Toolkit.getDefaultToolkit().beep();
            }
        }
        return null;
    }
}
