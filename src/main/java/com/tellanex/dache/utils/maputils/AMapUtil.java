/*
 * Formats route distances and durations as Chinese display text and converts route-search points
 * into map points, singly or as a list.
 */
package com.tellanex.dache.utils.maputils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Route texts and point conversions for the map.
 */
public class AMapUtil {

    /** Distance for display: "850米", "12.3公里". */
    public static String getFriendlyLength(int meters) {
        // From 1000 m on, kilometres with one decimal, e.g. 1500 gives "1.5公里"; below that, whole
        // metres.
        if (meters >= 1000) {
            return String.format(java.util.Locale.CHINA, "%.1f公里", meters / 1000f);
        }
        return meters + "米";
    }

    /** Duration for display: "45秒", "12分钟", "1小时5分钟". */
    public static String getFriendlyTime(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // 3900 s is 65 minutes, so 1 hour and 5 left gives "1小时5分钟"; 7200 s gives "2小时". Leftover
        // seconds are dropped by integer division.
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(convertToLatLng(point));
            }
        }
        return list;
    }
}
