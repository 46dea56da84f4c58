// Plain stand-in for AMap (map renderer): a plain view that fills its area with one map colour
// and draws the markers, lines, circles, arcs and own-position dot that its AMap holds, projected
// around the camera target at the camera zoom. A drag scrolls the map; a tap reaches the info
// window, marker or map listeners.
package com.amap.api.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.OverlayPainter;

public class MapView extends FrameLayout {
    private static final int MAP_COLOUR = 0xFFF2EFE9;
    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map;
    private View infoWindow;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        double[] c = savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (c != null && c.length == 5) {
            map.restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
        }
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA,
                new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onAttached();
    }

    /** Width used for projection; the screen width before the view is laid out. */
    int mapWidth() {
        int w = getWidth();
        return w > 0 ? w : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int h = getHeight();
        return h > 0 ? h : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MAP_COLOUR);
        LatLng me = null;
        float accuracy = 0f;
        if (map.myLocation != null) {
            me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            accuracy = map.myLocation.getAccuracy();
        }
        OverlayPainter.draw(canvas, map.getProjection(), map.overlays, map.myLocationStyle(), me, accuracy);
    }

    // ---- info window: a child view placed above its marker ----

    void showInfoWindowView(View v) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = v;
        if (v != null) {
            if (v.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    View infoWindowView() {
        return infoWindow;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow == null || map.infoWindowMarker() == null) return;
        Point anchor = OverlayPainter.infoWindowAnchor(map.getProjection(), map.infoWindowMarker());
        if (anchor == null) return;
        int w = infoWindow.getMeasuredWidth();
        int h = infoWindow.getMeasuredHeight();
        infoWindow.layout(anchor.x - w / 2, anchor.y - h, anchor.x - w / 2 + w, anchor.y);
    }

    // ---- touch: the map takes every touch, as a rendered map does ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Only one-finger drags and taps are handled here: multi-finger actions fall to the default
     * branch and the X and Y read are those of the first pointer, so pinch zoom, rotation and tilt
     * never happen, whatever UiSettings holds, unlike the real MapView, which zooms on a pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = map.scrollGesturesEnabled();
                }
                if (dragging) {
                    map.dragBy(lastX - event.getX(), lastY - event.getY(), false);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragBy(lastX - event.getX(), lastY - event.getY(), true);
                } else {
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.dragBy(0, 0, true);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
