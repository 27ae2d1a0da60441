/*
 * Stand-in for the analytics SDK (a device-side vendor service that is not served here): it only
 * records what the app hands it, so the calls can be seen.
 */
package com.sytavio.carrier.stub.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(Context context, String page) {
        records.add("pageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        records.add("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        records.add("event " + eventId + (label == null ? "" : " " + label));
    }

    public static List<String> getRecords() {
        return records;
    }
}
