/*
 * Status bar helpers for an Activity. One makes the status bar transparent while the window draws
 * the bar background. The other clears the data URI left on the activity's intent by a
 * notification tap, so that URI is not read again.
 */
package com.sytavio.carrier.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通知栏工具类
 */
public class StatusBarUtils {

    /**
     * 透明状态栏
     *
     * @param activity Activity
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The color set below takes effect only when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 消费掉通知栏点击跳转时携带的数据
     *
     * @param activity Activity
     */
    public static void consumeIntentData(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        // The intent is left unchanged when it carries no URI or the URI has an empty path.
        if (uri == null) {
            return;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        switch (path) {

            case "/personalcenter/perfectInfo":
                break;

        }

        // This line is reached for every non-empty path, whether or not a case matched, so the
        // data is cleared in each of those cases.
        intent.setData(null);
    }
}
