// Plain stand-in for AMap (search services): finds the address of a point from the bundled place
// list, answered on the main looper with result code 1000. Province, city, district and
// township come from the nearest listed place within 50 km; a listed place within 1 km is named
// in the formatted address. Farther from every listed place the address parts are empty.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private static final double AREA_METRES = 50000;
    private static final double NAMED_PLACE_METRES = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.point == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(address(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress address(RegeocodeQuery query) {
        PlaceList.Place p = PlaceList.nearest(query.point);
        double d = p == null ? Double.MAX_VALUE : PlaceList.distance(query.point, p.point());
        if (d > AREA_METRES) {
            return new RegeocodeAddress("", "", "", "", "");
        }
        // Cities that are provinces themselves (Beijing, Shanghai) are written once.
        StringBuilder text = new StringBuilder(p.province);
        if (!p.city.equals(p.province)) text.append(p.city);
        text.append(p.district).append(p.township);
        if (d <= NAMED_PLACE_METRES) text.append(p.address).append(p.name);
        return new RegeocodeAddress(text.toString(), p.province, p.city, p.district, p.township);
    }
}
