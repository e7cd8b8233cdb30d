/*
 * Turns a message time into a short label by comparing its calendar fields with the current time
 * in the device's default time zone. Same-day detection uses year plus day-of-year. Yesterday is
 * found by rolling a copy of now back one day.
 */
package com.appkit.tutor.main.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表里消息时间的显示。
 */
public class DateUtils {

    /**
     * 今天 "HH:mm"，昨天 "昨天"，今年 "M月d日"，更早 "yyyy年M月d日"；abbreviate 为 false 时，
     * 昨天及更早的日期后面再加 " HH:mm"。
     */
    public static String formatDate(Date date, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            return time;
        }
        // Rolling a clone keeps year boundaries right: on 1 January, a message from 31 December
        // matches here and shows 昨天 even though sameYear is false.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            day = "昨天";
        } else {
            day = new SimpleDateFormat(sameYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}
