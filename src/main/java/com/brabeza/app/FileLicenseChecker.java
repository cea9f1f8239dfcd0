package com.brabeza.app;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Checks a licence code that must be valid and also stand in the named file.
 */
public class FileLicenseChecker {

    public boolean check(String code, String fileName) {
        if (!new KeyLicenseChecker().check(code)) {
            return false;
        }
        try {
            return Files.readString(Paths.get(fileName)).contains(code);
        } catch (Exception e) {
            return false;
        }
    }
}
