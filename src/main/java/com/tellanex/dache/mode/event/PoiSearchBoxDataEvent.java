package com.tellanex.dache.mode.event;

import com.amap.api.services.core.PoiItem;

/**
 * Carries the AMap PoiItem that was picked.
 */
public class PoiSearchBoxDataEvent {

    private PoiItem poiItem;

    public PoiSearchBoxDataEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
