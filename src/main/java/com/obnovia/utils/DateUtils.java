package com.obnovia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server's Unix times, in seconds, as dates in the device's time zone.
 */
public class DateUtils {
    public static String TimeStamp2DateYYYYMMDDHHMMSS(String timestamp) {
        return format(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String TimeStamp2DateYYYYMMDD(String timestamp) {
        return format(timestamp, "yyyy-MM-dd");
    }

    private static String format(String timestamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timestamp) * 1000L));
    }
}
