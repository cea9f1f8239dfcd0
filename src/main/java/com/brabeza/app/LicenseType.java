package com.brabeza.app;

/**
 * The licence kind named by the licence data file.
 */
public class LicenseType {

    /** Returns the kind of the file's {@code kind=} line, else the licence-server kind. */
    public LicenseKind getType() {
        String path = AppEnvironment.resolveDataFile();
        if (LicenseFileCheck.isPresent(path)) {
            try {
                String kind = LicenseFileCheck.valueOf(LicenseFileCheck.read(path), "kind");
                if (kind != null) {
                    return LicenseKind.valueOf(kind.trim());
                }
            } catch (Exception e) {
                Logger.warn("Licence kind unreadable: " + e.getMessage());
            }
        }
        return LicenseKind.SERVER;
    }
}
