// Plain stand-in for AMap (map renderer): the map's state behind a MapView - camera, markers,
// lines, circles, arcs, info window, own-position dot, settings and listeners. Camera changes
// and map events reach the listeners on the main looper.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.OverlayPainter;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    /** How long animateCamera takes before the camera is at its new place. */
    private static final long ANIMATION_MILLIS = 250;
    /** Zoom used when the camera first goes to the device position. */
    private static final float MY_LOCATION_ZOOM = 17f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Host host = new Host();
    final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnPOIClickListener poiClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private boolean trafficEnabled;
    private boolean mapTextShown = true;
    private boolean indoorMapShown;
    private CustomMapStyleOptions customMapStyle;

    private boolean loaded;
    private boolean destroyed;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private boolean myLocationEnabled;
    private boolean myLocationRunning;
    private boolean movedToMyLocation;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private AMapLocationClient myLocationClient;
    Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    // ---- overlays ----

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(host, options);
        overlays.add(line);
        view.invalidate();
        return line;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        overlays.add(circle);
        view.invalidate();
        return circle;
    }

    public final Arc addArc(ArcOptions options) {
        Arc arc = new Arc(host, options);
        overlays.add(arc);
        view.invalidate();
        return arc;
    }

    /** Takes every marker, line, circle and arc off the map (the own-position dot stays). */
    public final void clear() {
        for (Object o : new ArrayList<>(overlays)) {
            if (o instanceof Marker) ((Marker) o).remove();
            else if (o instanceof Polyline) ((Polyline) o).remove();
            else if (o instanceof Circle) ((Circle) o).remove();
            else if (o instanceof Arc) ((Arc) o).remove();
        }
        overlays.clear();
        host.hideInfoWindow(infoWindowMarker);
        view.invalidate();
    }

    // ---- camera ----

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public final void moveCamera(CameraUpdate update) {
        cancelAnimation();
        final CameraPosition p = update.apply(camera, view.mapWidth(), view.mapHeight());
        setCamera(p);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || cameraChangeListener == null) return;
                cameraChangeListener.onCameraChange(p);
                cameraChangeListener.onCameraChangeFinish(p);
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera reaches its new place after a short while; a later move cancels it. */
    public final void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition p = update.apply(camera, view.mapWidth(), view.mapHeight());
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                if (destroyed) return;
                setCamera(p);
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(p);
                    cameraChangeListener.onCameraChangeFinish(p);
                }
                if (callback != null) callback.onFinish();
            }
        };
        // The camera jumps to its target in one step after the delay, and the listener gets a
        // single onCameraChange and onCameraChangeFinish, unlike the real map, which moves the
        // camera over several frames and reports changes along the way.
        handler.postDelayed(pendingAnimation, ANIMATION_MILLIS);
    }

    private void cancelAnimation() {
        if (pendingAnimation == null) return;
        handler.removeCallbacks(pendingAnimation);
        pendingAnimation = null;
        CancelableCallback cb = pendingCallback;
        pendingCallback = null;
        if (cb != null) cb.onCancel();
    }

    private void setCamera(CameraPosition p) {
        camera = p;
        view.invalidate();
        view.requestLayout();
    }

    // ---- settings ----

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // Only stored: nothing here draws traffic, whereas the real map overlays live traffic when
        // this is on.
        trafficEnabled = enabled;
    }

    public final void showMapText(boolean show) {
        // Only stored: this stub draws no labels to hide, while the real map hides its text labels
        // when this is false.
        mapTextShown = show;
    }

    public final void showIndoorMap(boolean show) {
        // Only stored: the real map draws indoor floor plans when this is on; nothing here does.
        indoorMapShown = show;
    }

    /** Kept only: the stand-in map has one plain colour. */
    public final void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    // ---- listeners ----

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called once, soon after the map view is attached to a window. */
    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** The stand-in's base map has no place labels, so this listener is never called. */
    public final void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- own position ----

    /**
     * Shows the device position. It comes from the LocationSource if one is set, otherwise from a
     * location client (setting "dache.location", see AMapLocationClient). Types 0 and 1 take one
     * fix, type 1 then moves the camera there; other types keep locating and follow.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) {
            movedToMyLocation = false;
            if (loaded) startMyLocation();
        } else {
            stopMyLocation();
            myLocation = null;
            view.invalidate();
        }
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style == null ? new MyLocationStyle() : style;
        restartMyLocation();
        view.invalidate();
    }

    public final MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public final void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
        restartMyLocation();
    }

    public final void setLocationSource(LocationSource source) {
        stopMyLocation();
        locationSource = source;
        if (myLocationEnabled && loaded) startMyLocation();
    }

    private void restartMyLocation() {
        if (myLocationRunning) {
            stopMyLocation();
            startMyLocation();
        }
    }

    private void startMyLocation() {
        if (myLocationRunning || destroyed) return;
        myLocationRunning = true;
        if (locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationRunning && locationSource != null) onMyLocation(location);
                }
            });
            return;
        }
        Context context = view.getContext().getApplicationContext();
        myLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        int type = myLocationStyle.getMyLocationType();
        option.setOnceLocation(type == 0 || type == LOCATION_TYPE_LOCATE);
        // Always 2 s here, whatever interval the MyLocationStyle sets, whereas the real map
        // locates at the style's interval.
        option.setInterval(2000);
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) onMyLocation(location);
            }
        });
        myLocationClient.startLocation();
    }

    private void stopMyLocation() {
        if (!myLocationRunning) return;
        myLocationRunning = false;
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    private void onMyLocation(Location location) {
        if (location == null || destroyed) return;
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
        int type = myLocationStyle.getMyLocationType();
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        if (type == LOCATION_TYPE_LOCATE && !movedToMyLocation) {
            movedToMyLocation = true;
            moveCamera(CameraUpdateFactory.newLatLngZoom(here, Math.max(camera.zoom, MY_LOCATION_ZOOM)));
        } else if (type >= 2) {
            if (!movedToMyLocation) {
                movedToMyLocation = true;
                moveCamera(CameraUpdateFactory.newLatLngZoom(here, Math.max(camera.zoom, MY_LOCATION_ZOOM)));
            } else {
                moveCamera(CameraUpdateFactory.newLatLng(here));
            }
        }
    }

    // ---- called by MapView ----

    void onAttached() {
        if (loaded || destroyed) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded || destroyed) return;
                loaded = true;
                if (myLocationEnabled) startMyLocation();
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        });
    }

    void onResume() {
        if (myLocationEnabled && loaded && !myLocationRunning) startMyLocation();
    }

    void onPause() {
        stopMyLocation();
    }

    void destroy() {
        cancelAnimation();
        stopMyLocation();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    void restoreCamera(CameraPosition p) {
        camera = p;
    }

    MyLocationStyle myLocationStyle() {
        return myLocationStyle;
    }

    boolean scrollGesturesEnabled() {
        return uiSettings.scrollGestures;
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
    }

    /** A drag of the map by pixels, as the finger moved. */
    void dragBy(float dx, float dy, boolean finished) {
        cancelAnimation();
        if (dx != 0 || dy != 0) {
            setCamera(CameraUpdateFactory.scrollBy(dx, dy).apply(camera, view.mapWidth(), view.mapHeight()));
            if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
        }
        if (finished && cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    /** A tap: the info window, a marker, or the map itself. */
    void tap(float x, float y) {
        View info = view.infoWindowView();
        if (info != null && infoWindowMarker != null
                && x >= info.getLeft() && x < info.getRight() && y >= info.getTop() && y < info.getBottom()) {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            return;
        }
        Marker marker = OverlayPainter.markerAt(getProjection(), overlays, x, y);
        if (marker != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
            if (!handled) marker.showInfoWindow();
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    private final class Host implements OverlayHost {
        /** Overlays may be changed from any thread (a moving car's thread does); the view only on its own. */
        private boolean offMain(Runnable again) {
            if (Looper.myLooper() == Looper.getMainLooper()) return false;
            handler.post(again);
            return true;
        }

        @Override
        public void overlayChanged() {
            if (offMain(this::overlayChanged)) return;
            view.invalidate();
            if (infoWindowMarker != null) view.requestLayout();
        }

        @Override
        public void removeOverlay(final Object overlay) {
            if (offMain(() -> removeOverlay(overlay))) return;
            overlays.remove(overlay);
            if (overlay == infoWindowMarker) hideInfoWindow(infoWindowMarker);
            view.invalidate();
        }

        @Override
        public void bringToTop(Marker marker) {
            if (overlays.remove(marker)) overlays.add(marker);
            view.invalidate();
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            if (offMain(() -> showInfoWindow(marker))) return;
            View v = null;
            if (infoWindowAdapter != null) {
                v = infoWindowAdapter.getInfoWindow(marker);
                if (v == null) v = infoWindowAdapter.getInfoContents(marker);
            }
            if (v == null) {
                String text = OverlayPainter.infoWindowText(marker);
                if (text == null) return;
                TextView tv = new TextView(view.getContext());
                tv.setText(text);
                tv.setBackgroundColor(0xFFFFFFFF);
                tv.setTextColor(0xFF333333);
                tv.setPadding(16, 10, 16, 10);
                v = tv;
            }
            infoWindowMarker = marker;
            view.showInfoWindowView(v);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == null || marker != infoWindowMarker) return;
            infoWindowMarker = null;
            view.showInfoWindowView(null);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && marker == infoWindowMarker;
        }

        @Override
        public Projection projection() {
            return getProjection();
        }
    }
}
