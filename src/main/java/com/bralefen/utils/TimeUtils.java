/*
 * Formats and parses times for display. Durations in seconds become day, hour and minute text, and
 * seconds become clock strings. Millisecond instants become pattern-formatted dates or relative
 * phrases from string resources, and dates can be checked against today. Every method is static,
 * and any SimpleDateFormat is created fresh on each call, so no formatter is shared between
 * callers.
 */
package com.bralefen.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    //时长展示转换：超过1天展示XX天（不足2天时附加YY小时），不够1天展示XX小时YY分钟
    // 将秒转换为分钟，天/小时/分钟不为0才显示
    //时长小于1分钟，按1分钟算
    public static String formatDuration(long totalDuration) {
        StringBuilder sb = new StringBuilder();
        // At one day or more, two days and up show only the day count, capped at "999+". Exactly
        // one day adds the whole hours, e.g. 90000 s gives day 1 and remainder 3600, so "1天1小时".
        if (totalDuration >= 3600 * 24) {
            int day = (int)(totalDuration / (24 * 3600));
            if (day > 1) {
                sb.append(day > 999 ? "999+" : day);
                sb.append("天");
            } else {
                sb.append(day);
                sb.append("天");
                long temp = totalDuration % (3600 * 24);
                int hours =  (int) (temp / 3600);
                if (hours > 0) {
                    sb.append(hours);
                    sb.append("小时");
                }
            }
        } else {
            if (totalDuration >= 3600) {
                // The +59 carries into the hour when the leftover minutes round up to 60. For 7141
                // s, 7200/3600 = 2 hours and ceil(3541/60) = 60, which % 60 is 0, so the text is
                // "2小时". For 7140 s the text is "1小时59分".
                sb.append((totalDuration + 59) / 3600);
                sb.append("小时");
                long temp = totalDuration % 3600;
                int minutes = (int)(Math.ceil( temp * 1.0 / 60)) % 60;
                if (minutes > 0) {
                    sb.append(minutes);
                    sb.append("分");
                }
            } else {
                // Partial minutes round up, so 61 s gives 2. Zero or negative input yields 0 and
                // falls through to the fixed "1分钟".
                int minutes = (int)(Math.ceil(totalDuration * 1.0 / 60));
                if (minutes > 0) {
                    sb.append(minutes);
                    sb.append("分钟");
                } else {
                    sb.append("1分钟");
                }
            }
        }
        return sb.toString();
    }


    /**
     * timeMillis的内容以format的格式返回
     */
    public static String formatDate(long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(timeMillis);
    }

    public static String formatDateGmt(long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Formats in GMT instead of the device's default zone, so the same instant gives the same
        // text regardless of the device setting.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00:00"));
        return sdf.format(timeMillis);
    }


    /**
     * 把 second 转换成 00:00:00 的格式（不足2位数补充0），如果 alwaysShowHour 或超过1小时，则显示小时部分
     */
    public static String formatClock(boolean alwaysShowHour, long second) {
        // Minutes wrap at 60 but hours do not. 3725 s gives "01:02:05", and 65 s without
        // alwaysShowHour gives "01:05".
        int minute = (int) (second / 60 % 60);
        int hour = (int) (second / 3600);
        StringBuffer time = new StringBuffer();
        if (alwaysShowHour || hour > 0) {
            if (hour < 10) {
                time.append("0");
            }
            time.append(hour);
            time.append(":");
        }

        if (minute < 10) {
            time.append("0");
        }
        time.append(minute);
        time.append(":");

        int sec = (int) (second % 60);
        if (sec < 10) {
            time.append("0");
        }
        time.append(sec);

        return time.toString();
    }

    /**
     * 获取日期时间的描述
     * 刚刚
     * 3分钟前
     *
     * @param date 较早的日期
     */
    public static String formatRelativeTime(long date, long now) {
        // Differences are whole seconds truncated toward zero. Under 10 s reads as just-now, 10–59
        // s shows seconds, 1–59 minutes shows minutes and 1–23 hours shows hours. For example,
        // 125000 ms is 125 s, which lands in the minutes case as 2.
        String time = null;
        // 小于10秒
        if ((now - date) / 1000 < 10 && (now - date) / 1000 >= 0) {
            time = StringUtils.getString(R.string.time_just_now);
        } else if ((now - date) / 1000 < 60 && (now - date) / 1000 > 0) {
            int sec = (int) ((now - date) % 60000 / 1000);
            time = StringUtils.getString(R.string.time_seconds_ago, sec);
        } else if ((now - date) / 1000 / 60 < 60 && (now - date) / 1000 / 60 > 0) {
            int min = (int) ((now - date) % 3600000 / 60000);
            time = StringUtils.getString(R.string.time_minutes_ago, min);
        } else if ((now - date) / 1000 / 60 / 60 < 24 && (now - date) / 1000 / 60 / 60 >= 0) {
            long hour = (now - date) / 1000 / 60 / 60;
            time = StringUtils.getString(R.string.time_hours_ago, (int) hour);
        } else {
            // From 24 hours on, the result is an absolute "yyyy-MM-dd HH:mm". A date of 0 prints
            // now instead of the epoch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ParsePosition pos = new ParsePosition(0);
            if (date == 0) {
                time = sdf.format(new Date(now));
            } else {
                time = sdf.format(new Date(date));
            }
        }

        return time;
    }

    /**
     * 将格式化日期转化成毫秒。
     */
    public static long parseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Any exception, including unparseable text, returns 0, so a failure cannot be told
            // apart from the epoch.
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isToday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(time);
        // Both calendars use the default zone, so "today" means the device's current local date.
        return isSameDay(calendar, today);
    }

    private static boolean isSameDay(Calendar today, Calendar checkedDate) {
        // Only year, month and day-of-month are compared; the time of day is ignored.
        return checkedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && checkedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && checkedDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }
}
