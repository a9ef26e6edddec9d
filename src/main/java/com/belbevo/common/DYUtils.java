/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
package com.belbevo.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DYUtils {
    public static String getMD5(String szText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(szText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 becomes 255 and prints "ff";
                // %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
