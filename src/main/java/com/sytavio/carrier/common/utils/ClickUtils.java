/*
 * Debounces taps with one shared timestamp. A call is allowed only if more than 500 ms passed
 * since the previous call, whether or not that call was allowed.
 */
package com.sytavio.carrier.common.utils;

public class ClickUtils {
    private static long lastClickTime = 0;

    /**
     * 两次点击间隔不能少于500ms
     */
    public static boolean isClickAllowed() {
        long curTime = System.currentTimeMillis();
        boolean allowed = (curTime - lastClickTime) > 500;
        lastClickTime = curTime;
        return allowed;
    }
}
