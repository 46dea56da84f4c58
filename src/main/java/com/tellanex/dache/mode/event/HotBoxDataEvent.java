/*
 * Pairs a map search PoiItem with a text string, both given at construction; neither is checked,
 * so either may be null.
 */
package com.tellanex.dache.mode.event;

import com.amap.api.services.core.PoiItem;

public class HotBoxDataEvent {

    private PoiItem poiItem;
    private String text;

    public HotBoxDataEvent(PoiItem poiItem, String text) {
        this.poiItem = poiItem;
        this.text = text;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
