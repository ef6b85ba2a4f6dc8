/*
 * Turns millisecond timestamps into display text: a relative Chinese label for recent times,
 * otherwise a date string from a new SimpleDateFormat in the China locale.
 */
package com.nordeno.qiguanredian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式化，时间戳均为毫秒（timeStamp2Date除外）
 */
public class FormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 评论时间：刚刚、x分钟前、x小时前、x天前，一个月以上显示日期
     */
    public static String getShortTime(long time) {
        // A time in the future gives a negative diff and so falls into the first branch; a diff of
        // 90 minutes passes the minute check and gives 90 / 60 = 1小时前.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String defaultFormatDateToString(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String seconds) {
        return DataUtils.getTodayDateTimes(seconds, null);
    }
}
