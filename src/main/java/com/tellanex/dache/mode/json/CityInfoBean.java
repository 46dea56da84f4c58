package com.tellanex.dache.mode.json;

import java.util.List;

/**
 * One province of the bundled city list: its name and its cities (districts), each with a name,
 * an adcode and a centre "lng,lat".
 */
public class CityInfoBean {

    private String name;
    private List<DistrictsBean> districts;

    public String getName() {
        return name;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class DistrictsBean {
        private String name;
        private String adcode;
        private String center;

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getCenter() {
            return center;
        }
    }
}
