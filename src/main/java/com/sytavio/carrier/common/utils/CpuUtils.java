/*
 * The device's supported ABIs, in the platform's order of preference.
 */
package com.sytavio.carrier.common.utils;

import android.os.Build;

public class CpuUtils {
    public static String[] getAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
