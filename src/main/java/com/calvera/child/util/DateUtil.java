/*
 * Formats millisecond or second timestamps into fixed date patterns in the device's default time
 * zone, and derives relative-time and weekday labels. Each call builds its own SimpleDateFormat,
 * so nothing is shared between calls. The methods taking a String expect whole seconds and append
 * three zeros to turn them into milliseconds.
 */
package com.calvera.child.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    /**
     * The Long is unboxed, so a null argument throws NullPointerException.
     */
    public static String formatDateCompact(Long timestamp) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp.longValue()));
    }

    public static String formatYear(long timestamp) {
        return new SimpleDateFormat("yyyy").format(new Date(timestamp));
    }

    public static String formatShortYear(long timestamp) {
        return new SimpleDateFormat("yy").format(new Date(timestamp));
    }

    public static String formatMonth(long timestamp) {
        return new SimpleDateFormat("MM").format(new Date(timestamp));
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String formatRelativeTime(Date date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // Whole days are counted by shifting millis into the device time zone and dividing by
        // 86400000 before subtracting, so day boundaries fall at local midnight.
        TimeZone zone = calendar.getTimeZone();
        long nowMillis = calendar.getTimeInMillis();
        long dateMillis = date.getTime();
        // Example: 23:50 yesterday and 00:10 today are only 20 minutes apart but land on different
        // local days, so the difference is 1 and the yesterday label is chosen.
        int timeDifference = (int) (((nowMillis + zone.getOffset(nowMillis)) / 86400000) - ((dateMillis + zone.getOffset(dateMillis)) / 86400000));
        if (timeDifference == 0) {
            // On the same local day, whole hours elapsed are used. Under one hour falls through to
            // minutes, floored at 1, so a time 45 seconds ago gives 0 minutes and is shown as 1.
            int timeDifference2 = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
            if (timeDifference2 == 0) {
                return sb.append(Math.max((calendar.getTimeInMillis() - date.getTime()) / 60000, 1)).append("分钟前").toString();
            }
            return sb.append(timeDifference2).append("小时前").toString();
        } else if (timeDifference == 1) {
            return sb.append("昨天 ").append(timeFormat.format(date)).toString();
        } else {
            if (timeDifference == 2) {
                return sb.append("前天 ").append(timeFormat.format(date)).toString();
            }
            // Dates three or more local days back, and future dates on a later day (negative
            // difference), get a short yy-MM-dd date.
            return new SimpleDateFormat("yy-MM-dd").format(date);
        }
    }

    public static String formatCompactDate(long timestamp) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
    }

    public static String formatSecondsDate(String timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Example: "123" becomes "123000" milliseconds. A non-numeric string makes parseLong throw
        // NumberFormatException.
        return formatter.format(new Date(Long.parseLong(new StringBuilder(String.valueOf(timestamp)).append("000").toString())));
    }

    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
    }

    public static String formatShortDate(long timestamp) {
        return new SimpleDateFormat("yy/MM/dd").format(new Date(timestamp));
    }

    public static String formatSecondsDateTime(String timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date(Long.parseLong(new StringBuilder(String.valueOf(timestamp)).append("000").toString())));
    }

    public static int getWeekdayIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar field 7 is DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. The result
        // re-indexes Monday as 0 through Sunday as 6, so Wednesday (4) gives 2.
        if (calendar.get(7) == 1) {
            return 6;
        }
        return calendar.get(7) - 2;
    }

    public static String getChineseWeekday(long timestamp) {
        String weekday = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Field 7 is DAY_OF_WEEK. Each value from 1 (Sunday) to 7 (Saturday) maps to its Chinese
        // weekday name; any other value leaves the empty string.
        if (calendar.get(7) == 1) {
            weekday = new StringBuilder(String.valueOf("")).append("星期日").toString();
        } else if (calendar.get(7) == 2) {
            weekday = new StringBuilder(String.valueOf("")).append("星期一").toString();
        } else if (calendar.get(7) == 3) {
            weekday = new StringBuilder(String.valueOf("")).append("星期二").toString();
        } else if (calendar.get(7) == 4) {
            weekday = new StringBuilder(String.valueOf("")).append("星期三").toString();
        } else if (calendar.get(7) == 5) {
            weekday = new StringBuilder(String.valueOf("")).append("星期四").toString();
        } else if (calendar.get(7) == 6) {
            weekday = new StringBuilder(String.valueOf("")).append("星期五").toString();
        } else if (calendar.get(7) == 7) {
            weekday = new StringBuilder(String.valueOf("")).append("星期六").toString();
        }
        return weekday;
    }

    public static long truncateToDay(long timestamp) {
        Date date;
        // Values below 10^12 are taken as seconds and scaled to milliseconds, so 1.5e9 becomes
        // 1.5e12. Larger values are used as milliseconds.
        if (timestamp < 1000000000000L) {
            date = new Date(timestamp * 1000);
        } else {
            date = new Date(timestamp);
        }
        // The Date setters zero the hour, minute and second in the local time zone. Dividing then
        // multiplying by 1000 drops any leftover milliseconds, so ...1234567 becomes ...1234000.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return (date.getTime() / 1000) * 1000;
    }
}
