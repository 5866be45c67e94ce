package com.briretra.baselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts; times are in milliseconds, except getDateCh's (seconds, as its caller has them).
 */
public class DateTimeUtils {

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * mm:ss, or hh:mm:ss when showHours; with showMillis the tenths of a second follow.
     */
    public static String stringForMillisecondTime(int ms, boolean showHours, boolean showMillis) {
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String text = showHours
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes + hours * 60, seconds);
        return showMillis ? text + "." + (ms % 1000) / 100 : text;
    }

    public static String getYMD(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    public static String getDateCh(long secs) {
        return format("yyyy年MM月dd日", secs * 1000);
    }

    public static String getDate(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }
}
