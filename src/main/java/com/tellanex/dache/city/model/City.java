package com.tellanex.dache.city.model;

import java.io.Serializable;

/**
 * A city of the city picker: name, province, pinyin (sorts and groups the list by its first
 * letter), adcode and centre latitude / longitude as text. Kept on disk in the "city_info" list.
 */
public class City implements Serializable {

    private String name;
    private String province;
    private String pinyin;
    private String code;
    private String lat;
    private String lng;

    public City(String name, String province, String pinyin, String code, String lat, String lng) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
