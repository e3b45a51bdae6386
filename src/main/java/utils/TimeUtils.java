/*
 * Formats the current time with a given pattern.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class TimeUtils {

    /**
     * Year-month-day with a 24-hour time to the minute.
     */
    public static final String LOGIN_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * A new formatter per call, since SimpleDateFormat is not thread-safe; an invalid pattern
     * throws IllegalArgumentException.
     */
    public static String getTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
