// Plain stand-in for AMap (map renderer): moves a marker along points at an even speed over a
// total duration, on the main looper, turning it along the way if asked.
package com.amap.api.maps.utils.mode;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long FRAME_MILLIS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private long totalMillis = 10000;
    private boolean rotate;
    private LatLng position;
    private double travelled;
    private long startedAt;
    private double startedFrom;
    private Runnable step;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
        if (marker != null) position = marker.getPosition();
    }

    /** Replaces the path; the marker is put at its first point. */
    public void setPoints(List<LatLng> list) {
        stopMove();
        points.clear();
        if (list != null) {
            for (LatLng p : list) if (p != null) points.add(p);
        }
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        travelled = 0;
        if (!points.isEmpty()) moveMarkerTo(0);
    }

    /** Seconds for the whole path. */
    public void setTotalDuration(int seconds) {
        totalMillis = Math.max(0, seconds) * 1000L;
    }

    public void setEnableRotateAngle(boolean enable) {
        rotate = enable;
    }

    public void startSmoothMove() {
        if (points.size() < 2 || marker == null) return;
        stopMove();
        final double length = cumulative[cumulative.length - 1];
        startedAt = SystemClock.uptimeMillis();
        startedFrom = travelled;
        step = new Runnable() {
            @Override
            public void run() {
                if (marker == null) return;
                long elapsed = SystemClock.uptimeMillis() - startedAt;
                double d = totalMillis == 0 ? length : startedFrom + length * elapsed / (double) totalMillis;
                if (d >= length) {
                    moveMarkerTo(length);
                    step = null;
                    return;
                }
                moveMarkerTo(d);
                handler.postDelayed(this, FRAME_MILLIS);
            }
        };
        handler.post(step);
    }

    public void stopMove() {
        if (step != null) {
            handler.removeCallbacks(step);
            step = null;
        }
    }

    public Marker getObject() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) marker.remove();
    }

    public void destroy() {
        stopMove();
        points.clear();
        marker = null;
    }

    private void moveMarkerTo(double distance) {
        travelled = distance;
        int i = 0;
        while (i < cumulative.length - 2 && cumulative[i + 1] < distance) i++;
        LatLng a = points.get(i);
        LatLng b = points.size() > i + 1 ? points.get(i + 1) : a;
        double seg = points.size() > i + 1 ? cumulative[i + 1] - cumulative[i] : 0;
        double f = seg <= 0 ? 0 : Math.max(0, Math.min(1, (distance - cumulative[i]) / seg));
        position = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
        if (marker == null || marker.isRemoved()) return;
        if (rotate && (a.latitude != b.latitude || a.longitude != b.longitude)) {
            double kx = Math.cos(Math.toRadians(a.latitude));
            double bearing = Math.toDegrees(Math.atan2((b.longitude - a.longitude) * kx, b.latitude - a.latitude));
            marker.setRotateAngle((float) (360.0 - bearing) % 360f);
        }
        marker.setPosition(position);
    }
}
