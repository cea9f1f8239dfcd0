package com.brabeza.app;

import com.brabeza.DateOrder;

/**
 * Switch map from a document's date order to the cases of SettingsDialog's format switch.
 */
class FormatMapping {

    static final int[] formatFirstCases = new int[DateOrder.values().length];

    static {
        try {
            formatFirstCases[DateOrder.DAY_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            formatFirstCases[DateOrder.MONTH_FIRST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
