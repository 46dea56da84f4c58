/*
 * Static helpers that format a double to two decimals, test strings against integer and decimal
 * patterns, rewrite server time text into weekday and month-day forms, and build a device
 * identifier. The methods share no state apart from the preference key for the generated fallback
 * id, so each can be called alone and in any order.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 保留两位小数
     *
     * @param number
     * @return
     */
    public static String decimalPlaces(double number) {
        // Rounds using the default locale: 3.14159 gives "3.14", while a locale with a comma
        // decimal separator gives "3,14".
        return String.format("%.2f", number);
    }

    /**
     * 判断字符串是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // Null is rejected here because the matcher cannot take it; empty input also stops here,
        // though the pattern would reject it anyway.
        if (str == null || "".equals(str)) {
            return false;
        }
        // An optional sign followed by one or more digits, with no length limit: "+42" and "-007"
        // match, "1.0" and "12a" do not, and a 30-digit string matches even though it fits neither
        // int nor long.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否是浮点数
     *
     * @param str
     * @return
     */
    public static boolean isDouble(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Accepts an optional sign, then either digits with an optional point and fraction ("5",
        // "5.", "5.25") or a point followed by at least one digit (".5"); exponents such as "1e3"
        // and a lone "." are rejected.
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
        return pattern.matcher(str).matches();
    }

    /**
     * 服务器获取的时间转换为周几+时间
     *
     * @param dateTimeStr
     * @return
     */
    public static String getWeeksAndHourMinute(String dateTimeStr) {
        // New formatters on every call, because SimpleDateFormat is not thread-safe and must not
        // be shared; weekday names follow the default locale. The text has no year, so it is read
        // in the current year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM月dd日 HH:mm");//MM月dd日 HH:mm
        SimpleDateFormat format = new SimpleDateFormat("EEE HH:mm");//周几 HH:mm
        Date date = null;
        try {
            // Input such as "03月15日 14:30" is read as that day in the current year and printed as
            // the weekday name plus "14:30"; text that does not fit the pattern returns null.
            date = sdf.parse(Calendar.getInstance().get(Calendar.YEAR) + " " + dateTimeStr);
            Log.e("Utils", "getWeeksAndHourMinute: " + date);
        } catch (Exception e) {
            return null;
        }
        return format.format(date);


    }

    /**
     * 服务器获取的时间格式转化为*月*日 周*,几点,多少分
     *
     * @param dateTimeStr
     * @return
     */
    public static String getAppointmentDate(String dateTimeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//yyyy-MM-dd HH:mm
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEE,HH点,mm分");//MM月dd日 周几,HH点,mm分
        Date date = null;
        try {
            // Parsing is lenient by default, so a month of 13 rolls into January of the next year
            // instead of failing; only text the pattern cannot read returns null.
            date = sdf.parse(dateTimeStr);
            // Output is month and day, the weekday name in the default locale, then hour and
            // minute, each followed by its unit character.
            String time = format.format(date);
            Log.e("Utils", "getAppointmentDate: " + time);
            return time;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Preference key that stores the generated fallback id, so later calls reaching that step
     * return the same value.
     */
    private static final String UUID_PA = "us_uuid";

    /**
     * 获取手机唯一Id
     *
     * @param context
     * @return
     */
    public static String getDeviceid(Context context) {
        // Tries sources in a fixed order and returns the first non-null one: IMEI, Android ID,
        // Wi-Fi MAC, SIM serial, then a stored random id.
        StringBuilder deviceId = new StringBuilder();
        try {
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            try {
                // The inner catch keeps a refused lookup from ending the whole chain; imei stays
                // null and the next source is tried.
                imei = tm.getDeviceId();
            } catch (Exception e) {

            }
            if (imei != null) {
                deviceId.append(imei);
                return deviceId.toString();
            }
            //AndroidId（androidId）
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                // Android ID, MAC and the random id are cut to at most 15 characters; IMEI and SIM
                // serial are appended whole.
                if (androidId.length() > 15) {
                    androidId = androidId.substring(0, 15);
                }
                deviceId.append(androidId);
                return deviceId.toString();
            }
            //WIFI MAC地址（mac）
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            if (mac != null) {
                // A six-byte MAC written with colons has 17 characters and 12 once they are
                // removed, so it stays under the cap.
                mac = mac.replaceAll(":", "");
                if (mac.length() > 15) {
                    mac = mac.substring(0, 15);
                }
                deviceId.append(mac);
                return deviceId.toString();
            }
            //SIM卡序列号（sid）
            String sid = null;
            try {
                sid = tm.getSimSerialNumber();
            } catch (Exception e) {

            }
            if (sid != null) {
                deviceId.append(sid);
                return deviceId.toString();
            }
            // Last resort: a dashless random UUID (32 hex characters) cut to 15, saved with
            // commit() so it is written before returning and reused later.
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
            String uuid = preference.getString(UUID_PA, null);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replaceAll("-", "");
                if (uuid.length() > 15) {
                    uuid = uuid.substring(0, 15);
                }
                SharedPreferences.Editor editor = preference.edit();
                editor.putString(UUID_PA, uuid);
                editor.commit();
            }
            deviceId.append(uuid);
            return deviceId.toString();
        } catch (Exception e) {

        }
        // Any exception thrown in the chain above ends here, and the method returns null instead
        // of an id.
        return null;
    }

}
