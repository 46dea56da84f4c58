package com.tellanex.dache.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date texts of the ride and order screens. Times from the server are epoch seconds.
 */
public class DateUtils {

    private static final Pattern DAY = Pattern.compile("(\\d{1,2})月(\\d{1,2})日");
    private static final Pattern HOUR = Pattern.compile("(\\d{1,2})点");
    private static final Pattern MINUTE = Pattern.compile("(\\d{1,2})分");

    /**
     * Epoch milliseconds of a reservation time as the time picker writes it,
     * "MM月dd日 EEE,H点,m分" (surrounding spaces allowed), or -1 when it cannot be read. The year
     * is this year, or the next one when the date would lie more than half a year back.
     */
    public static long convertTimePicker(String appointment) {
        if (appointment == null) {
            return -1;
        }
        String[] parts = appointment.trim().split(",");
        if (parts.length < 3) {
            return -1;
        }
        Matcher day = DAY.matcher(parts[0]);
        Matcher hour = HOUR.matcher(parts[1]);
        Matcher minute = MINUTE.matcher(parts[2]);
        if (!day.find() || !hour.find() || !minute.find()) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(now.get(Calendar.YEAR), Integer.parseInt(day.group(1)) - 1, Integer.parseInt(day.group(2)),
                Integer.parseInt(hour.group(1)), Integer.parseInt(minute.group(1)), 0);
        Calendar halfYearAgo = (Calendar) now.clone();
        halfYearAgo.add(Calendar.MONTH, -6);
        if (calendar.before(halfYearAgo)) {
            calendar.add(Calendar.YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** True while the time (epoch ms) is still ahead. */
    public static boolean isCorrect(long millis) {
        return millis > System.currentTimeMillis();
    }

    /** "HH:MM:SS" of a number of seconds, e.g. 75 gives "00:01:15". */
    public static String getHHMMSSInterception(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "yyyy-MM-dd HH:mm" of epoch seconds. */
    public static String convertTimeYYMMhhmm(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** This month as "yyyy-MM", the form the order list is asked for. */
    public static String currMonthYear() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** The month before a "yyyy-MM" month, as "yyyy-MM". */
    public static String lastMonthYear(String yearMonth) {
        Calendar calendar = lastMonth(yearMonth);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    /** The month before a "yyyy-MM" month, as "yyyy年M月". */
    public static String lastMonthYearText(String yearMonth) {
        Calendar calendar = lastMonth(yearMonth);
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar lastMonth(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (yearMonth != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(yearMonth));
            } catch (ParseException e) {
                // not a month: count from this month
            }
        }
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    /** "MM月dd日 HH:mm" of epoch seconds. */
    public static String monthDayHourMinute(long seconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** "MM-dd HH:mm" of epoch seconds. */
    public static String monthDayHourMinuteTo(int seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
