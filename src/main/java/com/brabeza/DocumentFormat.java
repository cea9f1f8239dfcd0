package com.brabeza;

/**
 * The date format a document names: its pattern, its separator and which field comes first.
 */
public class DocumentFormat {

    private final String value;
    private final String dateSeparator;
    private final DateOrder formatFirst;

    /** Creates a format from a SimpleDateFormat pattern. */
    public DocumentFormat(String value, String dateSeparator, DateOrder formatFirst) {
        this.value = value;
        this.dateSeparator = dateSeparator;
        this.formatFirst = formatFirst;
    }

    public DateOrder getFormatFirst() {
        return formatFirst;
    }

    /** Returns the SimpleDateFormat pattern. */
    public String getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
