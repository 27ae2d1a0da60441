package com.sytavio.carrier.common.utils;

import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {
    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getAppContext().startActivity(intent);
    }
}
