package com.tellanex.dache.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of a time stamp.
 */
public class StamToDate {

    /** "yyyy-MM-dd HH:mm" of epoch milliseconds. */
    public String stampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
