/*
 * Hashes a string's bytes and renders the digest as lowercase hex. md5 is the only public entry
 * point. Empty input, or an algorithm the platform lacks, gives null.
 */
package com.sytavio.carrier.common.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static String md5(String str) {
        return digest(str, "MD5");
    }

    private static String digest(String str, String algorithm) {

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (TextUtils.isEmpty(algorithm)) {
            algorithm = "MD5";
        }

        // getBytes uses the platform default charset, so non-ASCII text is hashed in that
        // encoding.
        byte[] bytes = str.getBytes();

        String hex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes);
            hex = bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps negative bytes to 0..255. A single-digit result such as 0x0a
            // giving "a" is padded to "0a", so each byte takes exactly two characters.
            String hexString = Integer.toHexString(b & 0xff);
            if (hexString.length() == 1) {
                builder.append("0");
            }
            builder.append(hexString);
        }
        return builder.toString().toLowerCase();
    }
}
