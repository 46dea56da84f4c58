/*
 * Provides one shared LocationInfoManager instance, created on the first getInstance call and
 * returned unchanged on every later call.
 */
package com.tellanex.dache.taxi.request;

public class LocationInfoManager {
    private static LocationInfoManager locationInfoManager;

    private LocationInfoManager() {
    }

    public static LocationInfoManager getInstance() {
        if (locationInfoManager == null) {
            locationInfoManager = new LocationInfoManager();
        }
        return locationInfoManager;
    }

    public void requestUploadLocation() {
    }


}
