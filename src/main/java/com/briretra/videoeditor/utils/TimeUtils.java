/*
 * Static helpers that turn durations into clock-style text and back: whole seconds become "MM:SS"
 * or "HH:MM:SS", fractional seconds become "MM:SS.Ss", milliseconds become clip labels, and
 * "H:M:S" text is parsed back to milliseconds. One more method formats a local date-time stamp.
 * Every method works only on its arguments, and the log tag is the only shared member.
 */
package com.briretra.videoeditor.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类
 */
public class TimeUtils {


    private static final String TAG = "TimeUtils";

    /**
     * 获取格式化时间
     *
     * @param timeValue : 秒为单位
     * @return : 时间格式 分:秒
     */
    public static String getTimeForTrackFormat(int timeValue) {
        int minute = 0;
        int second = 0;

        Log.i(TAG, "getTimeForTrackFormat: timeValue = " + timeValue);

        // Values of 60 and up are split into minutes and seconds, and minutes are not capped, so
        // 3725 gives "62:05". Negative input matches neither branch and prints "00:00".
        if (timeValue >= 60) {
            minute = timeValue / 60;
            second = timeValue % 60;
        } else {
            if (timeValue < 60 && timeValue >= 0) {
                second = timeValue;
            }
        }

        String time = "";
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        if (second < 10) {
            time += "0";
        }
        time += second;

        return time;
    }

    /**
     * 获取格式化时间
     *
     * @param timeValue : 秒为单位
     * @return : 时间格式 分:秒
     */
    public static String getTimeForTrackFormat2(float timeValue) {
        int minute = 0;
        float second = 0;

        Log.i(TAG, "getTimeForTrackFormat: timeValue = " + timeValue);

        // Minutes come from the truncated quotient, and the float remainder keeps the fraction, so
        // 75.5 gives 1 and 15.5.
        if (timeValue >= 60) {
            minute = (int) (timeValue / 60);
            second = timeValue % 60;
        } else {
            if (timeValue < 60 && timeValue >= 0) {
                second = timeValue;
            }
        }

        String time = "";
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        // The pattern prints one decimal and appends a literal "s". With the manual pad, 75.5
        // becomes "01:15.5s" and 5.5 becomes "00:05.5s".
        if (second < 10) {
            time += "0" + new DecimalFormat("#.0s").format(second);
        } else {
            time += new DecimalFormat("#.0s").format(second);
        }

        return time;
    }

    /**
     * 获取格式化时间  (转FFmpeg格式用)
     *
     * @param timeValue : 秒为单位
     * @return : 时间格式 时:分:秒
     */
    public static String getTimeForTrackFormatForFFmpeg(int timeValue) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Hours are split off first, then the remainder is divided into minutes and seconds. 3725
        // gives 1, 2 and 5, printed as "01:02:05", and hours of 100 or more print all their
        // digits.
        if (timeValue >= 3600) {
            hour = timeValue / 3600;
            minute = (timeValue % 3600) / 60;
            second = (timeValue % 3600) % 60;
        } else {
            if (timeValue >= 60 && timeValue < 3600) {
                minute = timeValue / 60;
                second = timeValue % 60;
            } else {
                if (timeValue < 60 && timeValue >= 0) {
                    second = timeValue;
                }
            }
        }

        String time;
        time = hour >= 10 ? String.valueOf(hour) : "0" + hour;
        time += ":";

        time += minute >= 10 ? minute : "0" + minute;
        time += ":";

        time += second >= 10 ? second : "0" + second;
        return time;
    }

    /**
     * 获取格式化时间  (转SRT格式用)
     *
     * @param timeValue : 秒为单位
     * @return : 时间格式 时:分:秒
     */
    public static String getTimeForTrackFormatForSRT(int timeValue) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        if (timeValue >= 3600) {
            hour = timeValue / 3600;
            minute = (timeValue % 3600) / 60;
            second = (timeValue % 3600) % 60;
        } else {
            if (timeValue >= 60 && timeValue < 3600) {
                minute = timeValue / 60;
                second = timeValue % 60;
            } else {
                if (timeValue < 60 && timeValue >= 0) {
                    second = timeValue;
                }
            }
        }

        String time;
        // Both zero and single-digit parts get a "0" pad, so the output is the same zero-padded
        // "HH:MM:SS" as the FFmpeg variant, with no milliseconds field. For example, 59 gives
        // "00:00:59".
        if (hour == 0) {
            time = "0";
        } else {
            time = hour < 10 ? "0" : "";
        }
        time += hour + ":";

        time += minute == 0 ? "0" : minute < 10 ? "0" : "";
        time += minute + ":";

        time += second == 0 ? "0" : second < 10 ? "0" : "";
        time += second;
        return time;
    }

    /**
     * Formats a millisecond duration as "mm:ss" and adds a two-digit hour field in front only once
     * the duration reaches an hour.
     */
    public static String getFormatTimeForClip(long timeValue) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the device time zone offset out of the minutes and seconds read from the
        // epoch-based Date.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result = "";

        // The hour is stripped before formatting because the "mm:ss" pattern would drop it. For
        // example, 3,725,000 ms gives "01:" and then "02:05".
        if (timeValue >= 60 * 60 * 1000) {
            int hour = (int) (timeValue / (60 * 60 * 1000));
            timeValue %= (60 * 60 * 1000);
            if (hour >= 10) {
                result += hour + ":";
            } else {
                result += "0" + hour + ":";
            }
        }

        result += format.format(new Date(timeValue));
        return result;
    }

    /**
     * 字符串转long
     *
     * @param time
     * @return
     */
    public static long getLongTime(String time) {
        // Returns -1 unless the text has exactly three colon-separated parts. Each part may carry
        // a fraction, so "01:02:05.5" gives 3,725,500.
        long timeMS = -1;
        String[] times = time.split(":");

        if (times.length == 3) {
            //表示 时分秒
            timeMS = 0;
            // Each term is computed in float, and the compound assignment narrows the sum back to
            // long. A non-numeric part makes parseFloat throw NumberFormatException.
            timeMS += Float.parseFloat(times[0]) * 3600000.0F; //时
            timeMS += Float.parseFloat(times[1]) * 60000.0F; //分
            timeMS += Float.parseFloat(times[2]) * 1000.0F; //秒
        }

        return timeMS;
    }

    /**
     * 获取当前日期
     *
     * @param timeMS
     * @return
     */
    public static String formatTime(long timeMS) {
        // Both the Calendar and the "yyyy-MM-dd HH:mm" pattern use the device default time zone
        // and locale.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar.setTimeInMillis(timeMS);
        Date date = calendar.getTime();
        String currentTime = simpleFormatter.format(date);
        return currentTime;
    }
}
