package com.brabeza.app;

/**
 * Switch map of the licence kinds: 1, 2 file checker, 3 key checker, 4, 5 server checker.
 */
class LicenseTypeMap {

    static final int[] switchMap = new int[LicenseKind.values().length];

    static {
        switchMap[LicenseKind.FILE.ordinal()] = 1;
        switchMap[LicenseKind.SITE_FILE.ordinal()] = 2;
        switchMap[LicenseKind.KEY.ordinal()] = 3;
        switchMap[LicenseKind.SERVER.ordinal()] = 4;
        switchMap[LicenseKind.FLOATING.ordinal()] = 5;
    }
}
