package com.brabeza.app;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Properties;

/**
 * Reads the licence data file: plain key=value lines
 * {@code product=}, {@code code=}, {@code kind=}, {@code expires=yyyy-MM-dd}, {@code restricted=true|false}.
 */
public class LicenseFileCheck {

    public static boolean isPresent(String path) {
        File f = new File(path);
        return f.isFile() && f.canRead();
    }

    public static String read(String path) throws IOException {
        return Files.readString(Paths.get(path));
    }

    /** True when the file names this product and holds a code that validateLicense accepts. */
    public static boolean matches(String contents, int productId) {
        String product = valueOf(contents, "product");
        String code = valueOf(contents, "code");
        return product != null && product.trim().equals(Integer.toString(productId))
            && code != null && AppEnvironment.validateLicense(code.trim());
    }

    /** True when the expiry date is past; a missing or unreadable date counts as expired. */
    public static boolean isExpired(String contents) {
        try {
            return LocalDate.parse(valueOf(contents, "expires").trim()).isBefore(LocalDate.now());
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isRestricted(String contents) {
        String restricted = valueOf(contents, "restricted");
        return restricted != null && Boolean.parseBoolean(restricted.trim());
    }

    /** Returns the value of a key in the contents, or null when it is absent. */
    static String valueOf(String contents, String key) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(contents));
        } catch (Exception e) {
            return null;
        }
        return p.getProperty(key);
    }
}
