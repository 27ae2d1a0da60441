package com.sytavio.carrier.common.utils;

import java.util.Locale;

public class MoneyUtils {
    /**
     * An amount in fen as yuan with two decimals, e.g. 12050 as "120.50".
     */
    public static String format(long fen) {
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }
}
