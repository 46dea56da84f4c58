// Plain stand-in for AMap (map renderer): a marker on the map (position or fixed screen pixel,
// icon, texts, z-index, info window, animation).
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.IPoint;

public final class Marker {
    private static int nextId = 1;

    final OverlayHost host;
    final String id;
    LatLng position;
    /** Set by setPositionByPixels: the marker stays at this screen pixel while the map moves. */
    Point pixel;
    /** Where an animation currently shows the marker, or null. */
    LatLng animatedPosition;
    BitmapDescriptor icon;
    float anchorU;
    float anchorV;
    String title;
    String snippet;
    boolean infoWindowEnable;
    int infoWindowOffsetX;
    int infoWindowOffsetY;
    float zIndex;
    float rotateAngle;
    boolean visible = true;
    boolean clickable = true;
    boolean removed;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private Runnable animationStep;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.id = "Marker" + (nextId++);
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.title = options.title;
        this.snippet = options.snippet;
        this.infoWindowEnable = options.infoWindowEnable;
        this.infoWindowOffsetX = options.infoWindowOffsetX;
        this.infoWindowOffsetY = options.infoWindowOffsetY;
    }

    public String getId() {
        return id;
    }

    /** The marker's point; for a marker fixed to a pixel, the point now under that pixel. */
    public LatLng getPosition() {
        if (pixel != null) {
            return host.projection().fromScreenLocation(new Point(pixel));
        }
        return position;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
        this.pixel = null;
        host.overlayChanged();
    }

    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        host.overlayChanged();
    }

    /** The position in world pixels at zoom level 20 (web Mercator, 256 px tiles). */
    public IPoint getGeoPoint() {
        LatLng p = getPosition();
        if (p == null) return null;
        double size = 256.0 * (1 << 20);
        double x = (p.longitude + 180.0) / 360.0 * size;
        double sin = Math.sin(Math.toRadians(p.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        IPoint point = new IPoint();
        point.x = (int) x;
        point.y = (int) y;
        return point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.overlayChanged();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.overlayChanged();
    }

    /** Draws this marker after the others of the same z-index. */
    public void setToTop() {
        host.bringToTop(this);
    }

    /** Counter-clockwise turn of the icon in degrees. */
    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
        host.overlayChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        stopAnimation();
        removed = true;
        host.removeOverlay(this);
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Plays the animation set last, on the main looper. The listener held when it starts and
     * ends is told.
     */
    public boolean startAnimation() {
        final Animation anim = animation;
        if (anim == null || removed) return false;
        stopAnimation();
        final LatLng from = getPosition();
        final LatLng to = anim.playTarget();
        final long duration = anim.playDuration();
        final long start = SystemClock.uptimeMillis();
        if (animationListener != null) animationListener.onAnimationStart();
        animationStep = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = duration == 0 ? 1f : Math.min(1f, elapsed / (float) duration);
                float p = anim.playProgress(t);
                if (from != null && to != null) {
                    animatedPosition = lerp(from, to, p);
                    host.overlayChanged();
                }
                if (t < 1f && !removed) {
                    handler.postDelayed(this, 16);
                    return;
                }
                animationStep = null;
                animatedPosition = null;
                if (from != null && to != null && anim.playKeepsEnd() && Math.abs(p) > 1e-6f) {
                    setPosition(lerp(from, to, p));
                } else {
                    host.overlayChanged();
                }
                if (animationListener != null) animationListener.onAnimationEnd();
            }
        };
        handler.post(animationStep);
        return true;
    }

    private void stopAnimation() {
        if (animationStep != null) {
            handler.removeCallbacks(animationStep);
            animationStep = null;
            animatedPosition = null;
        }
    }

    private static LatLng lerp(LatLng a, LatLng b, float f) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                a.longitude + (b.longitude - a.longitude) * f);
    }
}
