package com.tellanex.dache.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.mode.poi.PoiDataBean;

/**
 * Conversions between the map's point and place types.
 */
public class BenConvertUtils {

    public static LatLonPoint latlngConvertPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /** A place item for a listed place (e.g. an airport), with a new id. */
    public static PoiItem poiConvertTip(PoiDataBean bean) {
        PoiItem item = new PoiItem(String.valueOf(System.currentTimeMillis()), bean.getLatLng(), bean.getName(), bean.getAdName());
        item.setAdCode(bean.getAdCode());
        item.setAdName(bean.getAdName());
        item.setDirection("0");
        return item;
    }
}
