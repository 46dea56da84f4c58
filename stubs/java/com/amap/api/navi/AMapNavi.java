// Plain stand-in for AMap (navigation): calculates a driving route from the points alone (straight
// stretches from start through the passed points to the end, great-circle length, time at
// 30 km/h) and reports it to its listeners on the main looper. It does not guide.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static final double METRES_PER_SECOND = 30000.0 / 3600.0;
    /** Error code for a calculation without start or end. */
    private static final int ERROR_INVALID_PARAMETER = 4;
    private static final double POINT_EVERY_METRES = 500;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapCarInfo carInfo;
    private int nextRouteId = 12;
    private int selectedRouteId = -1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    /** The listener hears that the engine is ready, on the main looper. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stand-in's strategy number: 10 for several routes (0 for one), plus 1 avoid congestion,
     * 2 avoid highways, 4 avoid tolls, 8 prefer highways. Avoiding and preferring highways
     * together is refused with -1.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) return -1;
        return (multipleRoute ? 10 : 0) + (avoidCongestion ? 1 : 0) + (avoidHighway ? 2 : 0)
                + (avoidCost ? 4 : 0) + (prioritiseHighway ? 8 : 0);
    }

    /**
     * Only stored: route() never reads the car, so plate and truck restrictions have no effect
     * here, while the real engine plans around them.
     */
    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    /** Calculates one route from the first start through the way points to the first end. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        // The strategy argument is never read. One straight-line route results even for a
        // several-route strategy, and no avoidance is applied; the real engine can return several
        // routes and honours the strategy.
        final List<NaviLatLng> stops = new ArrayList<>();
        if (from != null && !from.isEmpty() && from.get(0) != null) stops.add(from.get(0));
        if (wayPoints != null) {
            for (NaviLatLng p : wayPoints) if (p != null) stops.add(p);
        }
        final boolean complete = !stops.isEmpty() && to != null && !to.isEmpty() && to.get(0) != null;
        if (complete) stops.add(to.get(0));
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AMapNaviListener> now = new ArrayList<>(listeners);
                if (!complete) {
                    for (AMapNaviListener l : now) {
                        l.onCalculateRouteFailure(ERROR_INVALID_PARAMETER);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_INVALID_PARAMETER, new int[0]));
                    }
                    return;
                }
                AMapNaviPath path = route(stops);
                int id = nextRouteId++;
                paths.clear();
                paths.put(id, path);
                selectedRouteId = id;
                int[] ids = {id};
                for (AMapNaviListener l : now) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
                }
            }
        });
        return complete;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedRouteId);
    }

    public boolean selectRouteId(int routeId) {
        if (!paths.containsKey(routeId)) return false;
        selectedRouteId = routeId;
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    private static AMapNaviPath route(List<NaviLatLng> stops) {
        List<NaviLatLng> coords = new ArrayList<>();
        double metres = 0;
        coords.add(stops.get(0));
        for (int i = 0; i + 1 < stops.size(); i++) {
            NaviLatLng a = stops.get(i);
            NaviLatLng b = stops.get(i + 1);
            double d = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            metres += d;
            int n = (int) Math.max(1, Math.ceil(d / POINT_EVERY_METRES));
            for (int k = 1; k <= n; k++) {
                double f = k / (double) n;
                coords.add(new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
        }
        // Every route gets the same fixed label and, through AMapNaviPath, no tolls, whatever the
        // roads.
        return new AMapNaviPath(coords, (int) Math.round(metres), (int) Math.round(metres / METRES_PER_SECOND), "推荐");
    }
}
