// Plain stand-in for AMap (search services): searches the bundled place list (see
// services.core.PlaceList) by keyword, category, city and distance from a point, and answers on
// the main looper with result code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: keyword and categories ("|"-separated), city, page. Pages count from 0. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private LatLonPoint location;

        public Query(String keyword, String type) {
            this(keyword, type, null);
        }

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        public void setPageNum(int num) {
            this.pageNum = num;
        }

        public void setCityLimit(boolean limit) {
            this.cityLimit = limit;
        }

        public void setDistanceSort(boolean sort) {
            this.distanceSort = sort;
        }

        /** Distances are measured from this point when the search has no bound. */
        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return eq(keyword, q.keyword) && eq(type, q.type) && eq(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum && cityLimit == q.cityLimit
                    && distanceSort == q.distanceSort && eq(location, q.location);
        }

        @Override
        public int hashCode() {
            int h = keyword == null ? 0 : keyword.hashCode();
            h = 31 * h + (type == null ? 0 : type.hashCode());
            h = 31 * h + (city == null ? 0 : city.hashCode());
            return 31 * h + pageNum;
        }

        private static boolean eq(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    /** A circle (centre, radius in metres) to search in. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is not kept; the library's class needs it for its online search, while this one
     * only reads the bundled place list.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (q == null) {
                    listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                listener.onPoiSearched(new PoiResult(q, search(q, b)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, SearchBound b) {
        LatLonPoint from = b != null ? b.center : q.location;
        final List<PoiItem> found = new ArrayList<>();
        final List<PoiItem> otherCities = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.all()) {
            if (q.keyword != null && !q.keyword.trim().isEmpty() && !place.matchesKeyword(q.keyword)) continue;
            if (q.type != null && !q.type.trim().isEmpty() && !place.matchesType(q.type)) continue;
            PoiItem item = place.toPoiItem();
            if (from != null) {
                double d = PlaceList.distance(from, item.getLatLonPoint());
                if (b != null && d > b.radius) continue;
                item.setDistance((int) Math.round(d));
            }
            // A bound search ignores the city; otherwise the city limits or comes first.
            if (b == null && !place.inCity(q.city)) {
                if (!q.cityLimit) otherCities.add(item);
                continue;
            }
            found.add(item);
        }
        boolean sort = from != null && (b != null ? b.distanceSort : q.distanceSort);
        if (sort) {
            Comparator<PoiItem> byDistance = new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem x, PoiItem y) {
                    return Integer.compare(x.getDistance(), y.getDistance());
                }
            };
            Collections.sort(found, byDistance);
            Collections.sort(otherCities, byDistance);
        }
        found.addAll(otherCities);
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = q.pageSize > 0 ? q.pageSize : 20;
        int start = Math.max(0, q.pageNum) * size;
        for (int i = start; i < found.size() && i < start + size; i++) page.add(found.get(i));
        return page;
    }
}
