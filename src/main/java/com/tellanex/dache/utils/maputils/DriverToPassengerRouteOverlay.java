/*
 * Draws on an AMap map the route a driver drives and the dotted walking route a passenger follows,
 * with at most one of each on the map. One shared instance holds the context and map given to
 * init. Update with a drive or walk result removes the matching old overlay and builds a new one
 * from the result's first path. Quit removes both overlays, and destory drops the stored context
 * and map. The nested subclasses restyle the base overlays and replace their marker hooks with
 * no-ops.
 */
package com.tellanex.dache.utils.maputils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.R;

import java.util.List;

public class DriverToPassengerRouteOverlay {

    /**
     * Created on the first getInstance call and then shared by all callers, along with its stored
     * overlays.
     */
    private static DriverToPassengerRouteOverlay instance;

    private Context context;
    private AMap amap;

    /**
     * 行程规划 司机走的路线
     */
    private DriverRouteOverlay driverRouteOverlay;

    /**
     * 行程规划 乘客走的的线路
     */
    private PassengerRouteOverlay passengerRouteOverlay;

    public static DriverToPassengerRouteOverlay getInstance() {
        if (instance == null) {
            instance = new DriverToPassengerRouteOverlay();
        }
        return instance;
    }

    /**
     * Overlays already drawn are left alone here; quit is what removes them.
     */
    public void destory() {
        context = null;
        amap = null;
    }


    public void init(Context context, AMap amap) {
        this.context = context;
        this.amap = amap;
    }

    /**
     * Each overlay is removed and nulled, so a later update starts fresh and a second quit does
     * nothing.
     */
    public void quit() {
        if (passengerRouteOverlay != null) {
            passengerRouteOverlay.removeFromMap();
            passengerRouteOverlay = null;
        }
        if (driverRouteOverlay != null) {
            driverRouteOverlay.removeFromMap();
            driverRouteOverlay = null;
        }
    }

    public void update(WalkRouteResult tResult) {
        initPassengerRouteOverlay(tResult);
    }

    public void update(DriveRouteResult tResult) {
        initDriverRouteOverlay(tResult);
    }

    private void initPassengerRouteOverlay(WalkRouteResult tResult) {
        // The old overlay is removed before the null check, so update(null) clears the walking
        // route from the map while the field stays set.
        if (passengerRouteOverlay != null) {
            passengerRouteOverlay.removeFromMap();
        }

        if (tResult == null) {
            return;
        }

        // Only the first returned path is drawn.
        WalkPath drivePath = tResult.getPaths().get(0);
        // Uses the context and map stored by init, so init must have run before any update.
        passengerRouteOverlay = new PassengerRouteOverlay(context, amap, drivePath,
                tResult.getStartPos(),
                tResult.getTargetPos());
        passengerRouteOverlay.addToMap();
    }

    private void initDriverRouteOverlay(DriveRouteResult tResult) {
        if (driverRouteOverlay != null) {
            driverRouteOverlay.removeFromMap();
        }

        if (tResult == null) {
            return;
        }

        DrivePath drivePath = tResult.getPaths().get(0);

        // No through points are passed.
        driverRouteOverlay = new DriverRouteOverlay(context, amap, drivePath,
                tResult.getStartPos(),
                tResult.getTargetPos(), null);
        driverRouteOverlay.setNodeIconVisibility(false);
        driverRouteOverlay.setIsColorfulline(false);
        driverRouteOverlay.removeFromMap();
        driverRouteOverlay.addToMap();
    }

    public static class PassengerRouteOverlay extends WalkRouteOverlay {
        public PassengerRouteOverlay(Context context, AMap amap, WalkPath walkPath,
                                     LatLonPoint start, LatLonPoint end) {
            super(context, amap, walkPath, start, end);

        }

        protected void initPolylineOptions() {
            super.initPolylineOptions();
            // super runs first so these dotted-line and round-cap settings go on top of the base
            // options rather than being replaced by them.
            mPolylineOptions.setDottedLine(true);
            mPolylineOptions.setDottedLineType(1);
            mPolylineOptions.lineCapType(PolylineOptions.LineCapType.LineCapRound);
        }

        protected int getWalkColor() {
            return Color.parseColor("#FF2727");
        }

        @Override
        protected float getRouteWidth() {
            // Width is the dp_12 dimension in pixels, falling back to 24 when no context is held.
            return mContext == null ? 24 : mContext.getResources().getDimension(R.dimen.dp_12);
        }

        /**
         * This hook and the station hook below are overridden as no-ops, so this overlay adds no
         * markers of its own.
         */
        @Override
        protected void addStartAndEndMarker() {

        }

        @Override
        protected void addStationMarker(MarkerOptions options) {

        }
    }

    public static class DriverRouteOverlay extends DrivingRouteOverlay {

        //构造函数
        public DriverRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                                  LatLonPoint start, LatLonPoint end,
                                  List<LatLonPoint> throughPointList) {
            super(context, amap, drivePath, start, end, throughPointList);
            // Single-colour mode is set at construction; initDriverRouteOverlay calls the setter
            // again after building.
            setIsColorfulline(false);
        }

        protected void initPolylineOptions() {
            super.initPolylineOptions();

            // The driving line is drawn with the custtexture image as its texture, applied after
            // the base options are set.
            mPolylineOptions.setUseTexture(true);
            mPolylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture));

        }

        protected int getDriveColor() {
            return Color.parseColor("#33c420");
        }

        @Override
        protected int getcolor(String key) {
            return super.getcolor(key);
        }

        /**
         * The marker hooks are no-ops here too, so only the textured line is drawn.
         */
        @Override
        protected void addStartAndEndMarker() {

        }

        @Override
        protected void addStationMarker(MarkerOptions options) {

        }

        @Override
        public float getRouteWidth() {
            // Width is the dp_16 dimension in pixels, falling back to 20 when no context is held.
            return mContext == null ? 20 : mContext.getResources().getDimension(R.dimen.dp_16);
        }

    }
}
