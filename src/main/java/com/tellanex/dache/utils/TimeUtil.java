package com.tellanex.dache.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts used by the launch ads and the home order list.
 */
public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" of epoch milliseconds. */
    public String getDateToStrings2(long millis) {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(millis));
    }

    /**
     * True while the end time is later than the start time, both "yyyy-MM-dd HH:mm:ss";
     * false when either cannot be read.
     */
    public boolean compareTwoTime(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(FULL, Locale.CHINA);
        try {
            return format.parse(endTime).getTime() > format.parse(startTime).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /** "MM-dd HH:mm" of epoch seconds. */
    public static String getMonthDayHm(int seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
