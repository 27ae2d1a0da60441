package com.sytavio.carrier.common.constant;

import android.text.TextUtils;

import com.sytavio.carrier.common.utils.CacheUtils;

/**
 * The server the app talks to: the address DebugActivity stores under server_address, else the
 * default.
 */
public class ServerConfig {
    private static final String DEFAULT_SERVER_ADDRESS = "http://carrier-api.example/";

    public static String getServerAddress() {
        String address = CacheUtils.getString("server_address", null);
        return TextUtils.isEmpty(address) ? DEFAULT_SERVER_ADDRESS : address;
    }

    public static String getGuideUrl() {
        return getServerAddress() + "guide.html";
    }
}
