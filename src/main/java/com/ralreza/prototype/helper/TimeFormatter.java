package com.ralreza.prototype.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them.
 */
public class TimeFormatter {

    // "刚刚", "N分钟前", "N小时前", "N天前" for an age in seconds
    public static String formatRelativeTime(long seconds) {
        // Negative ages, a time in the future, also give 刚刚.
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        // Integer division rounds down: 7199 seconds gives 1小时前, 90000 gives 1天前.
        return seconds / 86400 + "天前";
    }

    // The time of day for a moment on the same day as now, otherwise the date too
    public static String formatDateTime(long nowMillis, long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Year and day of year must both match; the default time zone decides where a day starts.
        boolean sameDay = now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(sameDay ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
