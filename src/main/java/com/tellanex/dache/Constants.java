package com.tellanex.dache;

import com.tellanex.dache.beans.YearMonthBean;

/**
 * State of the ride form that is being filled in (car type, publish type, reservation time,
 * flight, phone for someone else) plus a few app-wide settings. TaxiActivity resets the form when
 * it opens and when it is destroyed. CAR_TYPE and BUSINESS_TYPE are left alone there: callers set
 * them just before starting the ride screen (and an old ride screen may be destroyed after the
 * new one has started), and the ride screen sets them itself.
 */
public class Constants {

    /** Type of an address pick that chooses a place and range on the map (merchant red packets). */
    public static final int RIDE_LOCATION = 3001;

    /** Service type: "1" express, "2" special car, "4" designated driver, "5" lightning, "6" motorcycle. */
    public static String CAR_TYPE = "1";
    /** Publish type: "0" now, "1" reservation, "2" airport pick-up, "3" airport drop-off, "4" for someone else. */
    public static String BUSINESS_TYPE = "0";
    /** Id of the chosen car class. */
    public static String RELEASE_TYPE;
    /** Reservation time as picked: "MM月dd日 EEE,H点,m分". */
    public static String APPOINTMENT;
    /** Pick-up time of a lightning (courier) order, same format. */
    public static String APPOINTMENT_LIGHTNING;
    public static YearMonthBean YEAR_MONTH_BEAN;
    public static String FLIGHT_NO;
    public static String FLIGHT_NO_DATE;
    /** Flight date in epoch seconds. */
    public static long FLIGHT_NO_DATE_LONG;
    /** Phone of the passenger when calling a car for someone else. */
    public static String PHONE_NUM;
    public static String GOODS_ITEM_TYPE;

    /** Voice prompts on or off (setting "VOICE_SET"). */
    public static boolean isOpenVoice = true;
    /** Hitch order interval in milliseconds, from the server. */
    public static long lastTime;

    /**
     * True for a reservation order. An empty publish type means the one on the form.
     */
    public static boolean getIsAppointment(String publishType) {
        String type = publishType == null || publishType.isEmpty() ? BUSINESS_TYPE : publishType;
        return "1".equals(type);
    }

    /**
     * True once the passenger is in the car: order state 6 (in car), 7 (to pay) or 8 (ended).
     */
    public static boolean getIsGotCar(int state) {
        return state >= 6;
    }

    /** Fresh form when the ride screen opens. */
    public static void init() {
        clearData();
    }

    /** Empties the form. */
    public static void clearData() {
        RELEASE_TYPE = null;
        APPOINTMENT = null;
        APPOINTMENT_LIGHTNING = null;
        YEAR_MONTH_BEAN = null;
        FLIGHT_NO = null;
        FLIGHT_NO_DATE = null;
        FLIGHT_NO_DATE_LONG = 0;
        PHONE_NUM = null;
        GOODS_ITEM_TYPE = null;
    }
}
