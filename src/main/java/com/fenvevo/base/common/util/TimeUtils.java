package com.fenvevo.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as the servers take them.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * ISO 8601 in UTC, for example "2024-05-01T12:30:00.000Z".
     */
    public static String getGMTDateAndTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String getGMTDateAndTime(long timeMillis) {
        return getGMTDateAndTime(new Date(timeMillis));
    }

    /**
     * The device's current offset from GMT, for example "GMT+02:00".
     */
    public static String getGMT() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetMinutes < 0 ? "-" : "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
    }

    /**
     * The device's local time with its offset, for example "2024-05-01T14:30:00+02:00".
     */
    public static String getCurrentDateAndTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());
    }
}
