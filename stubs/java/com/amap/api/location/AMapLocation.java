// Plain stand-in for AMap (location): a position fix with its address parts, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No position could be had: the stand-in has no setting to read one from. */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    /** The stand-in knows no place at the fix, so this is the address text of the setting. */
    public String getPoiName() {
        return address;
    }

    /**
     * Reads the setting "dache.location" = "lat,lng,city,cityCode,adCode,address"
     * (e.g. "30.2741,120.1551,杭州市,0571,330106,西湖区文三路"). Without a usable setting the fix
     * carries error 13 and no position.
     */
    static AMapLocation fromSetting() {
        String value = System.getProperty("dache.location");
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        if (value != null) {
            String[] parts = value.split(",", 6);
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                loc.setLatitude(lat);
                loc.setLongitude(lng);
                loc.setAccuracy(30f);
                loc.city = parts.length > 2 ? parts[2].trim() : "";
                loc.cityCode = parts.length > 3 ? parts[3].trim() : "";
                loc.adCode = parts.length > 4 ? parts[4].trim() : "";
                loc.address = parts.length > 5 ? parts[5].trim() : "";
                return loc;
            } catch (RuntimeException e) {
                loc.errorCode = ERROR_CODE_FAILURE_LOCATION;
                loc.errorInfo = "定位失败：位置设置 dache.location 无法解析：" + value;
                return loc;
            }
        }
        loc.errorCode = ERROR_CODE_FAILURE_LOCATION;
        loc.errorInfo = "定位失败：没有可用的定位来源（未设置 dache.location）";
        return loc;
    }
}
