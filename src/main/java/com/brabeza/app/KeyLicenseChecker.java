/*
 * Hashes a licence code as SHA-256 over its UTF-8 bytes and compares the digest with the single
 * stored one. A null code, or any exception while hashing, gives false.
 */
package com.brabeza.app;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/**
 * Checks a licence code against the one SHA-256 digest the program holds.
 */
public class KeyLicenseChecker {

    private static final byte[] VALID_DIGEST =
        HexFormat.of().parseHex("0cc6162c6a6ea3b4710921d65ad0e16b6d481519dc2781f0fa6fcb9e3dcb9918");

    public boolean check(String code) {
        if (code == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            // MessageDigest.isEqual checks both the length and every byte, so a digest differing
            // only in its last byte still fails.
            return MessageDigest.isEqual(digest, VALID_DIGEST);
        } catch (Exception e) {
            return false;
        }
    }
}
