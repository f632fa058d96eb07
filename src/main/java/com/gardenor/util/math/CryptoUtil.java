/*
 * Hashes strings with the platform MessageDigest and writes the digest out as hex text.
 */
package com.gardenor.util.math;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * @return the lower-case hexadecimal MD5 of the UTF-8 bytes of value.
     */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x on a byte prints its unsigned value as two digits, so -1 gives "ff" and 10
                // gives "0a", for 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this exception is rethrown
            // unchecked instead of declared.
            throw new IllegalStateException(e);
        }
    }
}
