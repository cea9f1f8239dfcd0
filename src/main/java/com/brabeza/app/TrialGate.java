package com.brabeza.app;

import javax.swing.JOptionPane;

/**
 * Tells the user why the program is not registered.
 */
public class TrialGate {

    /** Tells the reason for message number msg and answers false: the check does not pass. */
    public static boolean prompt(int msg) {
        String text = "Not registered: " + reasonOf(msg);
        Logger.warn(text);
        if (SPVFrame.canShowDialog()) {
            JOptionPane.showMessageDialog(SPVFrame.frame, text, "Registration", JOptionPane.WARNING_MESSAGE);
        }
        return false;
    }

    private static String reasonOf(int msg) {
        switch (msg) {
        case 1:
            return "the licence file is missing.";
        case 2:
            return "the licence file does not match this product.";
        case 3:
            return "the licence has expired.";
        case 4:
            return "a registration check was requested.";
        case 7:
            return "the licence is restricted.";
        default:
            return "licence check " + msg + " failed.";
        }
    }
}
