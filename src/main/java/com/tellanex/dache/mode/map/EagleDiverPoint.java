/*
 * Mutable per-marker state around a MovingPointOverlay: a visibility flag, last coordinate,
 * current and older coordinate lists, an int start time, a carPlant string and a long locTime.
 */
package com.tellanex.dache.mode.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.mode.MovingPointOverlay;

import java.util.ArrayList;
import java.util.List;

public class EagleDiverPoint {
    private boolean isShow;
    private LatLng lastLatLng;
    /**
     * pointsOld starts null, while points below starts as an empty list, so only points can be
     * iterated before a setter runs.
     */
    private List<LatLng> pointsOld;
    private int StartTime;
    private MovingPointOverlay smoothMarker;
    private String carPlant;
    /**
     * setPoints replaces this list by reference, and passing null undoes the empty default.
     */
    private List<LatLng> points=new ArrayList<>();
    private long locTime;

    /**
     * Only the overlay is supplied here; every other field except points keeps its default of
     * false, 0 or null until set.
     */
    public EagleDiverPoint(MovingPointOverlay smoothMarker) {
        this.smoothMarker = smoothMarker;
    }


    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public LatLng getLastLatLng() {
        return lastLatLng;
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    public List<LatLng> getPointsOld() {
        return pointsOld;
    }

    public void setPointsOld(List<LatLng> pointsOld) {
        this.pointsOld = pointsOld;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int startTime) {
        StartTime = startTime;
    }

    public MovingPointOverlay getSmoothMarker() {
        return smoothMarker;
    }

    public void setSmoothMarker(MovingPointOverlay smoothMarker) {
        this.smoothMarker = smoothMarker;
    }

    public String getCarPlant() {
        return carPlant;
    }

    public void setCarPlant(String carPlant) {
        this.carPlant = carPlant;
    }


    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }

}
