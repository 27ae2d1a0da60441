/*
 * Input checks for phone numbers, password length and ID numbers, plus gzip compression with
 * optional Base64 output. Each validator returns false on null or empty input before any other
 * test.
 */
package com.sytavio.carrier.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.sytavio.carrier.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class StringUtils {

    /**
     * 是否是手机号。
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 digits whose first digit is 1. Spaces, a plus sign or a country
        // prefix fail.
        return phone.matches("^1\\d{10}$");
    }

    /**
     * 密码位数是否正确
     */
    public static boolean isPasswordLengthValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // The bounds come from integer resources and are inclusive, so a password of exactly the
        // min or max length passes.
        int minLength = ResourceUtils.getInteger(R.integer.password_len_min);
        int maxLength = ResourceUtils.getInteger(R.integer.password_len_max);

        int length = password.length();
        return length >= minLength && length <= maxLength;
    }

    /**
     * 是否是身份证号。
     */

    private static final int[] ID_WEIGHTS = {2, 4, 8, 5, 10, 9, 7, 3, 6, 1, 2, 4, 8, 5, 10, 9, 7};
    /**
     * Indexed by the weighted sum mod 11 to give the expected final character.
     */
    private static final char[] ID_CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdCardValid(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }

        // The regex guarantees 17 digits, then a digit or X/x, so the parseInt calls below cannot
        // fail.
        if (!idCard.matches("^\\d{17}(\\d|X|x)$")) {
            return false;
        }

        int mod = 0;
        // Walks indexes 16 down to 0, pairing index 16 with ID_WEIGHTS[0] and index 0 with
        // ID_WEIGHTS[16].
        for (int i = 1; i < idCard.length(); i++) {
            mod += Integer.parseInt(idCard.charAt(idCard.length() - 1 - i) + "") * ID_WEIGHTS[i - 1];
        }

        // The input is upper-cased so a trailing lowercase x matches the 'X' entry.
        return ID_CHECK_CHARS[mod % 11] == idCard.toUpperCase().charAt(idCard.length() - 1);
    }

    /**
     * Checks only the shape: exactly 17 characters, each an uppercase letter or a digit, with no
     * checksum.
     */
    public static boolean isIdBodyValid(String body) {
        if (body == null) {
            return false;
        }
        char[] cs = body.toCharArray();
        if (cs.length != 17) {
            return false;
        }
        for (char c : cs) {
            if (!Character.isUpperCase(c) && !Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    // gzip压缩
    public static byte[] gzip(String str) throws IOException {
        if (str == null) {
            return null;
        }
        // Closing the gzip stream before reading the buffer writes out the compressed trailer. The
        // text bytes use the platform default charset.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        byte[] bytes = out.toByteArray();
        out.close();
        return bytes;
    }

    public static String gzipBase64(String str) throws IOException {
        if (str == null || gzip(str) == null) {
            return null;
        }
        // Base64.DEFAULT wraps long output with line breaks.
        return Base64.encodeToString(gzip(str), Base64.DEFAULT);
    }
}
