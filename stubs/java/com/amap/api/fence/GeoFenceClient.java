// Plain stand-in for AMap (location, geo-fences): keeps the district fences asked for and the
// listener; the stand-in has no device to watch them with.
package com.amap.api.fence;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {
    private final List<String[]> districtFences = new ArrayList<>();
    private GeoFenceListener listener;

    public GeoFenceClient(Context context) {
    }

    /** A fence around the district named by keyword, tagged with customId. */
    public void addGeoFence(String keyword, String customId) {
        districtFences.add(new String[]{keyword, customId});
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }
}
