/*
 * Turns a minimum and maximum quantity into display text for kilometres, cubic metres or tonnes,
 * each through its own pair of string resources.
 */
package com.sytavio.carrier.components.taskhall.dialog;

import android.text.TextUtils;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;

/**
 * 公里、方、吨的展示格式化。
 */

public class QuantityFormatter {

    /**
     * 格式化公里展示。
     */
    public static String formatKm(String minQuantity, String maxQuantity) {
        // TextUtils.equals treats two nulls as equal. So ("5", "5") or two nulls use the
        // single-value format, e.g. format_km with "5". Anything else, such as ("5", "8"), uses
        // the interval format with both values.
        if (TextUtils.equals(minQuantity, maxQuantity)) {
            return ResourceUtils.getFormattedString(R.string.format_km, minQuantity);
        } else {
            return ResourceUtils.getFormattedString(R.string.format_km_interval, minQuantity, maxQuantity);
        }
    }

    /**
     * 格式化方展示。
     */
    public static String formatStere(String minQuantity, String maxQuantity) {
        if (TextUtils.equals(minQuantity, maxQuantity)) {
            return ResourceUtils.getFormattedString(R.string.format_stere, minQuantity);
        } else {
            return ResourceUtils.getFormattedString(R.string.format_stere_interval, minQuantity, maxQuantity);
        }
    }

    /**
     * 格式化吨展示。
     */
    public static String formatTon(String minQuantity, String maxQuantity) {
        if (TextUtils.equals(minQuantity, maxQuantity)) {
            return ResourceUtils.getFormattedString(R.string.format_ton, minQuantity);
        } else {
            return ResourceUtils.getFormattedString(R.string.format_ton_interval, minQuantity, maxQuantity);
        }
    }
}
