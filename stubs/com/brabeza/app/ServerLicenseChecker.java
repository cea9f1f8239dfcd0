// Stand-in for the licence-server check: no licence server can be had, so it always refuses.
package com.brabeza.app;

/**
 * Stand-in for the online licence check; it always refuses.
 */
public class ServerLicenseChecker {

    public boolean check(String code) {
        return false;
    }
}
