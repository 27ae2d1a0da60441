/*
 * Stand-in for the push SDK (a vendor service that is not served here): it records which account
 * is registered, and delivers nothing.
 */
package com.sytavio.carrier.stub.push;

import android.content.Context;

public class PushService {
    private static String registeredAlias;

    public static void register(Context context, String alias) {
        registeredAlias = alias;
    }

    public static void unregister(Context context) {
        registeredAlias = null;
    }

    public static String getRegisteredAlias() {
        return registeredAlias;
    }
}
