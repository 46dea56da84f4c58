// Plain stand-in for AMap (search services): driving and walking routes worked out from the
// points alone - straight stretches between start, passed points and end, split into steps of
// at most 2 km with a point every quarter step. Length is the great-circle length; time comes
// from a set speed (driving 30 km/h, walking 5 km/h). Answers come on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private static final double DRIVE_METRES_PER_SECOND = 30000.0 / 3600.0;
    private static final double WALK_METRES_PER_SECOND = 5000.0 / 3600.0;
    /** Walking routes longer than this are refused, as the real service does. */
    private static final double WALK_MAX_METRES = 100000;
    private static final double STEP_MAX_METRES = 2000;
    /** Taxi estimate: 11 yuan for the first 3 km, then 2.5 yuan a km. */
    private static final float TAXI_START_YUAN = 11f;
    private static final float TAXI_START_KM = 3f;
    private static final float TAXI_YUAN_PER_KM = 2.5f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedBy;

        /**
         * The avoidPolygons and avoidRoad arguments are dropped, so a route never bends around
         * them, unlike the library, whose search avoids the given areas and road.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            // mode is stored but nothing reads it to shape the route; in the library it picks the
            // driving strategy, while here every route is the same straight-line one and the
            // strategy text below is fixed whatever mode is given.
            this.mode = mode;
            this.passedBy = passedBy;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored; the library's class needs it for its online route service.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
                    listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<LatLonPoint> stops = new ArrayList<>();
                stops.add(query.fromAndTo.from);
                if (query.passedBy != null) stops.addAll(query.passedBy);
                stops.add(query.fromAndTo.to);
                List<List<LatLonPoint>> stretches = stretches(stops);
                List<DriveStep> steps = new ArrayList<>();
                for (List<LatLonPoint> s : stretches) steps.add(new DriveStep(s));
                double metres = length(stretches);
                long seconds = Math.round(metres / DRIVE_METRES_PER_SECOND);
                List<DrivePath> paths = new ArrayList<>();
                paths.add(new DrivePath((float) metres, seconds, "距离最短", steps));
                float km = (float) (metres / 1000.0);
                float taxi = TAXI_START_YUAN + Math.max(0f, km - TAXI_START_KM) * TAXI_YUAN_PER_KM;
                listener.onDriveRouteSearched(new DriveRouteResult(query, paths, taxi), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
                    listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<LatLonPoint> stops = new ArrayList<>();
                stops.add(query.fromAndTo.from);
                stops.add(query.fromAndTo.to);
                List<List<LatLonPoint>> stretches = stretches(stops);
                double metres = length(stretches);
                if (metres > WALK_MAX_METRES) {
                    listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_ROUTE_OUT_OF_SERVICE);
                    return;
                }
                List<WalkStep> steps = new ArrayList<>();
                for (List<LatLonPoint> s : stretches) steps.add(new WalkStep(s));
                List<WalkPath> paths = new ArrayList<>();
                paths.add(new WalkPath((float) metres, Math.round(metres / WALK_METRES_PER_SECOND), steps));
                listener.onWalkRouteSearched(new WalkRouteResult(query, paths), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Each leg between stops, cut into steps of at most 2 km, 5 points a step. */
    private static List<List<LatLonPoint>> stretches(List<LatLonPoint> stops) {
        List<List<LatLonPoint>> out = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            if (a == null || b == null) continue;
            int n = (int) Math.max(1, Math.ceil(PlaceList.distance(a, b) / STEP_MAX_METRES));
            for (int s = 0; s < n; s++) {
                List<LatLonPoint> pts = new ArrayList<>();
                for (int k = 0; k <= 4; k++) {
                    double f = (s + k / 4.0) / n;
                    pts.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                            a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
                }
                out.add(pts);
            }
        }
        return out;
    }

    private static double length(List<List<LatLonPoint>> stretches) {
        double m = 0;
        for (List<LatLonPoint> s : stretches) {
            for (int i = 1; i < s.size(); i++) m += PlaceList.distance(s.get(i - 1), s.get(i));
        }
        return m;
    }
}
