/*
 * Formats timestamps, which toMillis turns into milliseconds by judging seconds or milliseconds
 * from the digit count. getTime applies a pattern, getMyMessageTime picks relative wording from
 * the message's age, and getVideoPlayTime formats a length in seconds as a clock.
 */
package com.briretra.videoeditor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。Stamps may be seconds (10 digits or fewer) or milliseconds (13 digits).
 */
public class TimeHelper {

    /**
     * 时间戳按格式输出；无法解析时返回 ""
     */
    public static String getTime(String stamp, String pattern) {
        // toMillis gives -1 for text that is not a number, and a negative stamp stays negative, so
        // both return "".
        long ms = toMillis(stamp);
        if (ms < 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 消息时间：刚刚、N分钟前、N小时前、昨天 HH:mm、MM-dd HH:mm（今年）或 yyyy-MM-dd
     */
    public static String getMyMessageTime(String stamp) {
        long ms = toMillis(stamp);
        // A zero stamp also gives "", unlike getTime, which would format it.
        if (ms <= 0) {
            return "";
        }
        // A stamp in the future makes diff negative, which falls into the first branch and shows
        // 刚刚.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors: a message 119 s old shows 1分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ms);
        // Anything under 24 hours shows hours even across midnight, so a message 23 hours old
        // shows 23小时前 rather than 昨天.
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Comparing both YEAR and DAY_OF_YEAR with a calendar stepped back one day also covers
        // January 1, when yesterday lies in the previous year.
        if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(ms));
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * 播放时长：125 得 "02:05"，3725 得 "01:02:05"
     */
    public static String getVideoPlayTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725: h = 1, 3725 % 3600 = 125, so m = 2, and s = 5, giving "01:02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** -1 when the stamp is not a number */
    private static long toMillis(String stamp) {
        if (stamp == null) {
            return -1;
        }
        stamp = stamp.trim();
        long value;
        try {
            value = Long.parseLong(stamp);
        } catch (NumberFormatException e) {
            return -1;
        }
        // Ten digits or fewer count as seconds and are multiplied by 1000; longer values are taken
        // as milliseconds already.
        return stamp.length() <= 10 ? value * 1000L : value;
    }
}
