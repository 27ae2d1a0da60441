package com.sytavio.carrier.common.push;

import android.content.Context;

import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.stub.push.PushService;

/**
 * Registers the logged-in carrier with the push service, and unregisters at logout.
 */
public class PushHelper {
    public static void register(Context context) {
        PushService.register(context, SessionManager.getInstance().getUid());
    }

    public static void unregister(Context context) {
        PushService.unregister(context);
    }
}
