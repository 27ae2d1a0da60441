/*
 * Builds a new header map on each call, so a caller may add to it freely. Each value goes through
 * String.valueOf, so a null model or version becomes the text "null" instead of a null header
 * value.
 */
package com.sytavio.carrier.common.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The app and device facts sent with every request.
 */
public class DeviceInfo {
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("os-version", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("device-model", String.valueOf(Build.MODEL));
        headers.put("version-name", String.valueOf(AppUtils.getAppVersionName()));
        headers.put("version-code", String.valueOf(AppUtils.getAppVersionCode()));
        headers.put("channel", String.valueOf(AppUtils.getMarketChannel()));
        return headers;
    }
}
