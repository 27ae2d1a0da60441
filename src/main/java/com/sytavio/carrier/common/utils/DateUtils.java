/*
 * Shared SimpleDateFormat patterns, plus helpers that parse text to epoch milliseconds, format
 * today's date and convert a string from one pattern to another. Parse failures are printed and
 * swallowed: parseDate signals them with Long.MIN_VALUE and convertDateFormat with null.
 */
package com.sytavio.carrier.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dottedDateFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);

    public static long parseDate(String dateStr) {
        return parseDate(dateStr, dateFormat);
    }

    /**
     * Long.MIN_VALUE is returned for a null string, a null format or unparseable text, so callers
     * must check for it before comparing or subtracting times.
     */
    public static long parseDate(String dateStr, SimpleDateFormat format) {
        if (dateStr == null || format == null) {
            return Long.MIN_VALUE;
        }
        try {
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Formats the device clock as yyyy-MM-dd in the format's time zone, which is the default one
     * unless changed.
     */
    public static String getCurrentDate() {
        Date date = new Date();
        return DateUtils.dateFormat.format(date);
    }

    /**
     * Any null argument or a parse failure yields null. For example, converting with
     * dateTimeFormat as source and dottedDateFormat as target keeps only the month and day as
     * MM.dd.
     */
    public static String convertDateFormat(String dateStr,
                                           SimpleDateFormat sourceFormat, SimpleDateFormat targetFormat) {
        if (dateStr == null || sourceFormat == null || targetFormat == null) {
            return null;
        }
        Date date = null;
        try {
            date = sourceFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return targetFormat.format(date);
    }
}
