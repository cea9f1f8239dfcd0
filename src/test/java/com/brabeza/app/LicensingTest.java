/*
 * Tests the licence checks in three parts. First, two codes, one shaped like a key and one empty,
 * are each written into a temporary licence file and must be refused by each listed checker and
 * helper. Second, standard error is captured around the registration check to see which mixes of
 * the logging and global flags print a reason. Third, a key=value licence file is written to
 * exercise the presence, matching, expiry and restriction parsing. A last test checks that the
 * data folder resolves under the home directory.
 */
package com.brabeza.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;

public class LicensingTest {

    /**
     * One non-empty code shaped like a key and the empty string; the first test requires every
     * check it runs to refuse both.
     */
    private static final String[] CODES = {"ABCD-1234-EFGH", ""};

    @Test
    public void everyCheckerAndKindRefusesMadeUpAndEmptyCodes() throws Exception {
        File f = File.createTempFile("licence", ".txt");
        f.deleteOnExit();
        for (String code : CODES) {
            // The file is rewritten with the same code as the argument, so the file-based checks
            // read the code they are given.
            Files.writeString(f.toPath(), code);
            assertFalse(new KeyLicenseChecker().check(code));
            assertFalse(new FileLicenseChecker().check(code, f.getPath()));
            assertFalse(AppEnvironment.checkLicenseCode(code, f.getPath()));
            assertFalse(AppEnvironment.validateLicense(code));
            assertFalse(AppEnvironment.validateOrWarn(code, f.getPath()));
        }
        for (LicenseKind k : LicenseKind.values()) {
            // Each kind must map to its ordinal plus one, so the first constant maps to 1;
            // reordering the enum constants fails this loop.
            assertEquals(k.ordinal() + 1, LicenseTypeMap.switchMap[k.ordinal()]);
        }
        assertEquals(LicenseKind.SERVER, new LicenseType().getType());
    }

    @Test
    public void registrationFailsAndTellsWhyOnlyForGlobalUsers() {
        // A reason is printed only when global is true, and its wording depends on log: without
        // logging it blames the missing file, with logging it names the requested check.
        assertFalse(told(false, false).contains("Not registered"));
        assertFalse(told(true, false).contains("Not registered"));
        assertTrue(told(false, true).contains("Not registered: the licence file is missing"));
        assertTrue(told(true, true).contains("Not registered: a registration check was requested"));
        // None of the calls above may leave the application marked as licensed.
        assertFalse(Licensing.isLicensed());
    }

    /**
     * Swaps System.err for an autoflushing in-memory stream, asserts that registration fails, and
     * returns what was printed. The finally block restores the real stream even when the assertion
     * throws, so later tests don't write into the buffer.
     */
    private static String told(boolean log, boolean global) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            assertFalse(AppEnvironment.checkRegistration(log, Licensing.PRODUCT_ID, global));
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    public void licenceFileGivesExpiryAndRestrictionButNeverMatches() throws Exception {
        File f = File.createTempFile("licence", ".txt");
        f.deleteOnExit();
        LocalDate today = LocalDate.now();
        // Writes one key=value pair per line, with today as the expiry date.
        Files.writeString(f.toPath(), "product=" + Licensing.PRODUCT_ID + "\ncode=ABCD-1234\nkind=KEY\n"
            + "expires=" + today + "\nrestricted=true\n");
        assertTrue(LicenseFileCheck.isPresent(f.getPath()));
        String contents = LicenseFileCheck.read(f.getPath());
        // Even the application's own product id doesn't count as a match for this file.
        assertFalse(LicenseFileCheck.matches(contents, Licensing.PRODUCT_ID));
        // An expiry of today is still valid. Yesterday, an unparseable value such as "soon", and a
        // missing expires line all count as expired.
        assertFalse(LicenseFileCheck.isExpired(contents));
        assertTrue(LicenseFileCheck.isRestricted(contents));
        assertTrue(LicenseFileCheck.isExpired("expires=" + today.minusDays(1)));
        assertTrue(LicenseFileCheck.isExpired("expires=soon"));
        assertTrue(LicenseFileCheck.isExpired(""));
        assertFalse(LicenseFileCheck.isRestricted("restricted=false"));
        assertFalse(LicenseFileCheck.isRestricted(""));
        // A directory path is not treated as a present licence file.
        assertFalse(LicenseFileCheck.isPresent(f.getParent()));
    }

    @Test
    public void resolveDataFileFindsTheDataFolder() {
        File data = new File(AppEnvironment.resolveDataFile());
        assertTrue(data.isDirectory());
        // The data folder is the configured subdirectory of the home directory and must already
        // exist.
        assertEquals(new File(SPVFrame.getHomeDir(), AppPreferences.getDataSubdir()), data);
    }
}
