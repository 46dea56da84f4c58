/*
 * Static helpers around AMap location services. queryAddress reverse-geocodes a coordinate in the
 * background and reports the address through OnSearchAddressListener. queryGeoFenceList registers
 * a geofence by keyword and custom id. Results from both arrive later through callbacks, never as
 * return values. The nested GeoFence classes are Parcelable search conditions: each subclass
 * writes the base fields first and then its own.
 */
package com.tellanex.dache.map_choose_address;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * @Description: 地图位置搜索
 */

public class Search {
    /**
     * 根据经纬度查询地址
     *
     * @param context  上下文
     * @param point    中心点
     * @param listener 回调监听
     */
    public static void queryAddress(Context context, LatLonPoint point, OnSearchAddressListener listener) {
        // A new GeocodeSearch is created per call, and its result comes back through the listener
        // set below.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed reverse geocode is not passed on; the caller keeps what it shows.
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) return;
                // The listener must not be null; it is called only on success, with the result's
                // address.
                listener.onAddress(regeocodeResult.getRegeocodeAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Passes a radius of 1.0 and the AMAP coordinate type, so the point is expected in AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(point, 1.0f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 按行政区添加电子围栏
     *
     * @param context  上下文
     * @param fence    电子围栏搜索条件
     * @param listener 回调监听
     */
    public static void queryGeoFenceList(Context context, GeoFenceDistrict fence, GeoFenceListener listener) {
        // Uses the application context so the client does not hold the calling activity; each call
        // builds a separate client.
        GeoFenceClient client = new GeoFenceClient(context.getApplicationContext());
        // Only keyword and customId are passed, so poiType has no effect here (GeoFenceDistrict
        // sets it to null anyway).
        client.addGeoFence(fence.keyword, fence.customId);
        client.setGeoFenceListener(listener);
    }

    // 电子围栏搜索条件
    public static class GeoFence implements Parcelable {
        public String keyword;// 搜索关键字
        public String poiType;// 兴趣点类型
        public String customId;// 自定义的 ID

        public GeoFence(String keyword, String poiType, String customId) {
            this.keyword = keyword;
            this.poiType = poiType;
            this.customId = customId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the parcelled fields hold file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is keyword, poiType, customId; the Parcel constructor reads in the same
            // order, and subclasses append their fields after these three.
            dest.writeString(this.keyword);
            dest.writeString(this.poiType);
            dest.writeString(this.customId);
        }

        protected GeoFence(Parcel in) {
            this.keyword = in.readString();
            this.poiType = in.readString();
            this.customId = in.readString();
        }

        /**
         * Each subclass declares its own CREATOR, so unparcelling yields the subclass rather than
         * this base type.
         */
        public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
            @Override
            public GeoFence createFromParcel(Parcel source) {
                return new GeoFence(source);
            }

            @Override
            public GeoFence[] newArray(int size) {
                return new GeoFence[size];
            }
        };
    }

    public static class GeoFencePoint extends GeoFence {
        public DPoint point;// 中心点坐标
        public float aroundRadius;// 半径

        /**
         * This constructor leaves point null and aroundRadius 0 until the caller assigns them.
         */
        public GeoFencePoint(String keyword, String poiType, String customId) {
            super(keyword, poiType, customId);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // writeParcelable stores the class name before the data and also accepts a null point.
            dest.writeParcelable(this.point, flags);
            dest.writeFloat(this.aroundRadius);
        }

        protected GeoFencePoint(Parcel in) {
            super(in);
            // Reads with DPoint's class loader so the nested parcelable can be rebuilt; the order
            // matches writeToParcel.
            this.point = in.readParcelable(DPoint.class.getClassLoader());
            this.aroundRadius = in.readFloat();
        }

        public static final Creator<GeoFencePoint> CREATOR = new Creator<GeoFencePoint>() {
            @Override
            public GeoFencePoint createFromParcel(Parcel source) {
                return new GeoFencePoint(source);
            }

            @Override
            public GeoFencePoint[] newArray(int size) {
                return new GeoFencePoint[size];
            }
        };
    }

    public static class GeoFenceDistrict extends GeoFence {
        /**
         * poiType is null for districts; writeString and readString carry the null through a
         * Parcel unchanged.
         */
        public GeoFenceDistrict(String keyword, String customId) {
            super(keyword, null, customId);
        }

        /**
         * No extra fields, so the base constructor reads everything this class wrote.
         */
        protected GeoFenceDistrict(Parcel in) {
            super(in);
        }

        public static final Creator<GeoFenceDistrict> CREATOR = new Creator<GeoFenceDistrict>() {
            @Override
            public GeoFenceDistrict createFromParcel(Parcel source) {
                return new GeoFenceDistrict(source);
            }

            @Override
            public GeoFenceDistrict[] newArray(int size) {
                return new GeoFenceDistrict[size];
            }
        };
    }

    public static class GeoFenceCity extends GeoFence {
        public String city;// 城市名称
        public int size;// 分页信息,每页最大数据

        public GeoFenceCity(String keyword, String poiType, String city, int size, String customId) {
            super(keyword, poiType, customId);
            this.city = city;
            this.size = size;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // City and size follow the three base strings, matching the read order in the Parcel
            // constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(this.city);
            dest.writeInt(this.size);
        }

        protected GeoFenceCity(Parcel in) {
            super(in);
            this.city = in.readString();
            this.size = in.readInt();
        }

        public static final Creator<GeoFenceCity> CREATOR = new Creator<GeoFenceCity>() {
            @Override
            public GeoFenceCity createFromParcel(Parcel source) {
                return new GeoFenceCity(source);
            }

            @Override
            public GeoFenceCity[] newArray(int size) {
                return new GeoFenceCity[size];
            }
        };
    }

    public enum Type {
        def, airport, GeoFence
    }

    public interface OnSearchAddressListener {
        /**
         * Called only after a successful reverse geocode, with the non-null result's address.
         */
        void onAddress(RegeocodeAddress address);
    }
}
