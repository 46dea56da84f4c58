package com.tellanex.dache.city.model;

/**
 * A city of the picker's hot-city grid; its pinyin is the section title "热门城市".
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code, String lat, String lng) {
        super(name, province, "热门城市", code, lat, lng);
    }
}
