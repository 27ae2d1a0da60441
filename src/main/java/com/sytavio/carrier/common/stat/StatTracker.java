/*
 * One static front over the statistics SDK for every screen; each method passes its arguments
 * through unchanged.
 */
package com.sytavio.carrier.common.stat;

import android.content.Context;

import com.sytavio.carrier.stub.stat.StatService;

/**
 * The app's analytics: page times and events, handed on to the statistics SDK.
 */
public class StatTracker {
    public static void pageStart(Context context, String page) {
        StatService.onPageStart(context, page);
    }

    public static void pageEnd(Context context, String page) {
        StatService.onPageEnd(context, page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    /**
     * An event without a label: the SDK receives null as the label.
     */
    public static void onEventSimple(Context context, String eventId) {
        StatService.onEvent(context, eventId, null);
    }
}
