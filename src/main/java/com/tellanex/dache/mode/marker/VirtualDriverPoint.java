/*
 * Mutable state for one point tracked by serviceId: a name, current and previous coordinates, a
 * coordinate list, two long timestamps and three boolean flags.
 */
package com.tellanex.dache.mode.marker;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class VirtualDriverPoint {
    private String serviceId;
    private String name;
    private LatLng latLng;
    /**
     * lastLatLng is separate from latLng; nothing here copies one into the other, so each changes
     * only through its own setter.
     */
    private LatLng lastLatLng;
    /**
     * Unlike points in EagleDiverPoint, this list starts null.
     */
    private List<LatLng> latLngs;
    private long positionTime;
    /**
     * All three flags start false, and each setter overwrites its flag with no check of the
     * others, so start, end and failure can all be true at once.
     */
    private boolean isQueryStart;
    private boolean isQueryEnd;
    private boolean isFailure;
    private long currTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLastLatLng() {
        return lastLatLng;
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public long getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(long positionTime) {
        this.positionTime = positionTime;
    }

    public boolean isQueryStart() {
        return isQueryStart;
    }

    public void setQueryStart(boolean queryStart) {
        isQueryStart = queryStart;
    }

    public boolean isQueryEnd() {
        return isQueryEnd;
    }

    public void setQueryEnd(boolean queryEnd) {
        isQueryEnd = queryEnd;
    }

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean failure) {
        isFailure = failure;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    /**
     * serviceId accessors come last although the field is declared first; it starts null.
     */
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
