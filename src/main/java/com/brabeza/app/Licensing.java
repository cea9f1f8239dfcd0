package com.brabeza.app;

/**
 * Whether this copy of the program is licensed.
 */
public class Licensing {

    /** The product id a licence file must name. */
    public static final int PRODUCT_ID = 1;

    public static boolean isLicensed() {
        return AppEnvironment.checkRegistration(false, PRODUCT_ID, false);
    }
}
