package com.brabeza;

/**
 * Which field a document's date format puts first.
 */
public enum DateOrder {
    DAY_FIRST,
    MONTH_FIRST,
    YEAR_FIRST
}
