package com.brabeza;

/**
 * Thrown when an action needs a licence that the program does not have.
 */
public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
