package com.tellanex.dache.city.model;

/**
 * The picker's "current city" entry, updated in place as the position changes; its pinyin is the
 * section title "定位城市".
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code, String lat, String lng) {
        super(name, province, "定位城市", code, lat, lng);
    }
}
