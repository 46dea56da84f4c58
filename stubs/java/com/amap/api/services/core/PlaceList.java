// Plain stand-in for AMap (search services): the bundled place list that POI search, input tips
// and geocoding answer from. Internal to the stand-in. The list is the classpath resource
// com/amap/api/services/core/places.tsv (about 30 places in Hangzhou, Shanghai and Beijing).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String province;
        public final String provinceCode;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;
        public final String township;
        public final String typeCode;
        /** "big;middle;small" category names, e.g. "交通设施服务;机场相关;飞机场". */
        public final String type;
        final LatLonPoint entrance;

        Place(String[] f) {
            id = f[0];
            name = f[1];
            address = f[2];
            lat = Double.parseDouble(f[3]);
            lng = Double.parseDouble(f[4]);
            province = f[5];
            provinceCode = f[6];
            city = f[7];
            cityCode = f[8];
            adCode = f[9];
            district = f[10];
            township = f[11];
            typeCode = f[12];
            type = f[13];
            entrance = f.length > 15 && !f[14].isEmpty()
                    ? new LatLonPoint(Double.parseDouble(f[14]), Double.parseDouble(f[15])) : null;
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }

        /** A search result for this place, distance -1 (unknown). */
        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, point(), name, address);
            item.setProvinceName(province);
            item.setProvinceCode(provinceCode);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdCode(adCode);
            item.setAdName(district);
            item.setDirection("");
            item.setEntrance(entrance);
            return item;
        }

        /** True for a city given as name ("杭州" or "杭州市"), city code ("0571") or adcode. */
        public boolean inCity(String c) {
            if (c == null || c.trim().isEmpty()) return true;
            String q = c.trim();
            if (q.equals(cityCode) || q.equals(adCode)) return true;
            if (q.matches("\\d{6}")) return q.substring(0, 4).equals(adCode.substring(0, 4))
                    || (q.endsWith("0000") && q.substring(0, 2).equals(adCode.substring(0, 2)));
            String bare = q.endsWith("市") ? q.substring(0, q.length() - 1) : q;
            return !bare.isEmpty() && (city.startsWith(bare) || district.startsWith(bare));
        }

        /** True when any "|"-separated term is in the name, the address or the category names. */
        public boolean matchesKeyword(String keyword) {
            for (String term : terms(keyword)) {
                if (name.contains(term) || address.contains(term) || type.contains(term)) return true;
            }
            return false;
        }

        /** True when any "|"-separated term is a category name or a type-code prefix. */
        public boolean matchesType(String types) {
            for (String term : terms(types)) {
                if (type.contains(term) || typeCode.startsWith(term)) return true;
            }
            return false;
        }
    }

    private static List<Place> places;

    private PlaceList() {
    }

    /**
     * The bundled list is parsed once on the first call and then shared. If places.tsv is absent,
     * the list stays empty, so searches built on it find nothing; AMap's own search services
     * instead send each query to AMap's online servers.
     */
    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = PlaceList.class.getResourceAsStream("places.tsv");
            if (in != null) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (line.trim().isEmpty() || line.startsWith("#")) continue;
                        list.add(new Place(line.split("\t", -1)));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("places.tsv of the AMap stand-in cannot be read", e);
                }
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** The listed place nearest to the point, or null for an empty list. */
    public static Place nearest(LatLonPoint p) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distance(p.getLatitude(), p.getLongitude(), place.lat, place.lng);
            if (d < bestD) {
                bestD = d;
                best = place;
            }
        }
        return best;
    }

    private static List<String> terms(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String t : s.split("\\|")) {
            if (!t.trim().isEmpty()) out.add(t.trim());
        }
        return out;
    }
}
