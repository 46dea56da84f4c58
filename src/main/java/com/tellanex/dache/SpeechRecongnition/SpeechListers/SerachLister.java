/*
 * Callbacks for a POI search: one PoiItem with a marker-clearing flag, a failure, or a result
 * list.
 */
package com.tellanex.dache.SpeechRecongnition.SpeechListers;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface SerachLister {
    void locationPoi(PoiItem poiItem, Boolean clearPoiMarker);
    void serachFailed();
    void serachSuccess(List<PoiItem> poiItems);
}
