/*
 * Formats millisecond times and offset days as text in the device's time zone, and shows a date
 * picker that writes its choice back.
 */
package com.seldetia.qinglocation.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.icu.util.Calendar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayUtil {

    /** 毫秒时间 → yyyy-MM-dd HH:mm:ss */
    public static String millisToDateTime(long millis) {
        // A new formatter is made on each call, so calls never share one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** 毫秒时间 → 年月日 时分，日期和时间之间一个空格 */
    public static String millisToDateMinute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 今天加 dayOffset 天的日期 yyyy-MM-dd */
    public static String getCurDay(int dayOffset) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // add rolls over month and year ends, so an offset of -1 on the first of a month gives the
        // last day of the month before.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** 日期选择，选中的日期写入 tv */
    public static void showDatePickerDialog(Activity activity, int themeResId, TextView tv, Calendar calendar) {
        new DatePickerDialog(activity, themeResId, (view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based: the calendar takes it as is while the text adds
            // one, so month 2 is written as 03. The calendar is updated so the next dialog opens
            // on this choice.
            calendar.set(year, month, dayOfMonth);
            tv.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
