/*
 * Stand-in for the push SDK (a vendor service that is not served here): it takes the account's
 * registration and delivers nothing.
 */
package com.sytavio.carrier.stub.push;

import android.content.Context;

public class PushService {

    public static void register(Context context, String alias) {
    }

    public static void unregister(Context context) {
    }
}
