/*
 * Stateless: regex checks for e-mail and password input, and the text forms the schedule screens
 * show. The two timeConversion methods share one wrap and AM/PM rule, and timingPrompt turns day
 * numbers into names through WEEK_DAY_NAMES.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ls.jdjz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Input checks and the text forms of schedule times, week days and time zones.
 */
public class ParseUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 6 to 16 letters and digits, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    /**
     * Indexed by day number, so index 0 is Sunday as in the schedule data.
     */
    private static final int[] WEEK_DAY_NAMES = {R.string.laser_Sun, R.string.laser_Mon, R.string.laser_Tue,
            R.string.laser_Wed, R.string.laser_Thur, R.string.laser_Fri, R.string.laser_Sat};

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * True for a non-empty run of the digits 0-9 only.
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII digits pass, so "-1", "1.5" and full-width digits give false.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean pwdMatcher(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Seconds since midnight in the 12-hour form the schedule labels use: "AM" or "PM" followed by
     * "hh:mm", e.g. 32400 gives "AM09:00", 45000 "PM12:30", 47100 "PM01:05" and 1800 "AM00:30".
     * The screens read the time back from characters 2 to 7.
     */
    public static String timeConversion(long seconds) {
        // The double modulo maps any count into one day, negatives included: -60 gives 86340, i.e.
        // "PM11:59".
        long ofDay = ((seconds % 86400) + 86400) % 86400;
        int hour = (int) (ofDay / 3600);
        int minute = (int) (ofDay % 3600 / 60);
        String prefix = hour < 12 ? "AM" : "PM";
        // Hour 12 stays 12 and hour 0 stays 0, so the clock runs 00 to 11 in the morning and 12,
        // then 01 to 11, in the afternoon.
        if (hour > 12) {
            hour -= 12;
        }
        return prefix + String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * The same form for a 24-hour "HH:mm" text, e.g. "13:05" gives "PM01:05"; null when the text
     * is not a time.
     */
    public static String timeConversion(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Only the first two parts are read, so "13:05:30" gives "PM01:05"; "25:00" wraps to
        // "AM01:00".
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return null;
        }
        try {
            return timeConversion(Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Seconds since midnight as 24-hour "HH:mm", e.g. 32400 gives "09:00".
     */
    public static String timeToStr(long seconds) {
        long ofDay = ((seconds % 86400) + 86400) % 86400;
        return String.format(Locale.US, "%02d:%02d", ofDay / 3600, ofDay % 3600 / 60);
    }

    /**
     * The phone's standard time zone offset in whole hours, e.g. 8 for Asia/Shanghai.
     */
    public static int getZone() {
        TimeZone timeZone = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        // Integer division drops part hours, so +5:30 gives 5; summer time is not in the raw
        // offset.
        return timeZone.getRawOffset() / 60 / 60 / 1000;
    }

    /**
     * The repeat days of a schedule as text; days are numbered 0 (Sunday) to 6 (Saturday). All
     * seven give "every day", Monday to Friday gives "Monday to Friday", anything else lists the
     * day names from Monday to Sunday.
     */
    public static String timingPrompt(List<Integer> weekDays, Context context) {
        List<Integer> days = new ArrayList<>();
        for (Integer day : weekDays) {
            // Nulls, values outside 0-6 and repeats are dropped before the counts below.
            if (day != null && day >= 0 && day <= 6 && !days.contains(day)) {
                days.add(day);
            }
        }
        if (days.size() == 7) {
            return context.getString(R.string.laser_Everyday);
        }
        // Five days with neither 0 nor 6 can only be 1 to 5.
        if (days.size() == 5 && !days.contains(0) && !days.contains(6)) {
            return context.getString(R.string.laser_Mon_to_Fri);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // i % 7 runs 1 to 6 and then 0, putting Sunday last, e.g. [0, 3] gives Wednesday then
            // Sunday.
            int day = i % 7;
            if (days.contains(day)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(context.getString(WEEK_DAY_NAMES[day]));
            }
        }
        return builder.toString();
    }

    /**
     * Joins the names with ", ", e.g. [Kitchen, Hall] gives "Kitchen, Hall".
     */
    public static String strListToString(List<String> list) {
        return TextUtils.join(", ", list);
    }
}
