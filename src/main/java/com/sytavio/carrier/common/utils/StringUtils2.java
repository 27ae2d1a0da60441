package com.sytavio.carrier.common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class StringUtils2 {

    // gzip压缩
    public static byte[] gzip(String str) throws IOException {
        if (str == null) {
            return null;
        }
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
        return Base64.encodeToString(gzip(str), Base64.DEFAULT);
    }
}
