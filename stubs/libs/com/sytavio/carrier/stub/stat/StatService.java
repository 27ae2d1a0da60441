/*
 * Stand-in for the analytics SDK (a device-side vendor service that is not served here): it takes
 * the page times and events the app hands it and sends nothing.
 */
package com.sytavio.carrier.stub.stat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
