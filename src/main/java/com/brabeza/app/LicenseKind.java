package com.brabeza.app;

/**
 * The kinds of licence; LicenseTypeMap gives each its checker case.
 */
public enum LicenseKind {
    FILE, SITE_FILE, KEY, SERVER, FLOATING
}
