/*
 * Searches the current city for popular places of a chosen kind and returns them, nearest first,
 * through PoiDataCallBack. poiSearchCityHot maps a type code to a keyword and a category string
 * and runs an asynchronous AMap query limited to MyApplication's city. It then converts the
 * returned items into PoiDataBean objects and sorts them by straight-line distance from
 * MyApplication's current location. The callback runs at most once per search, and never for
 * failed or mismatched results.
 */
package com.tellanex.dache.taxi.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.poi.PoiDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearchManager {


    public static final int SEARCH_TYPE_1 = 1;
    public static final String SEARCH_TYPE_1_Str = "风景名胜";

    /**
     * Type 3 pairs this keyword string with the SEARCH_TYPE_3_Str categories, while types 1 and 2
     * use the same text for both keyword and category.
     */
    public static final String SEARCH_TYPE_KEY_3_Str = "热点地名|景点|学校|商圈|医院|酒店";


    public static final int SEARCH_TYPE_2 = 2;
    public static final String SEARCH_TYPE_2_Str = "飞机场";

    public static final int SEARCH_TYPE_3 = 3;
    public static final String SEARCH_TYPE_3_Str = "购物中心|运动场馆|三等甲级医院|五星级酒店|六星级及以上酒店|公园广场|风景名胜";


    public static final String SEARCH_PAEK_Str = "停车场";

    private static final String TAG = "PoiSearchManager";
    private static PoiSearchManager poiSearchManager;

    public static PoiSearchManager getInstance() {
        if (poiSearchManager == null) {
            poiSearchManager = new PoiSearchManager();
        }
        return poiSearchManager;
    }



    /**
     * type is matched against 1, 2 and 3. Any other value leaves both the keyword and the category
     * empty, and the search still runs.
     */
    public void poiSearchCityHot(final Context context, int type, final PoiDataCallBack poiDataCallBack) {
        String key = "";
        String type_Str = "";
        if (type == 1) {
            type_Str = SEARCH_TYPE_1_Str;
            key = SEARCH_TYPE_1_Str;
        }else if (type == 2) {
            type_Str = SEARCH_TYPE_2_Str;
            key = SEARCH_TYPE_2_Str;
        }else if (type == 3) {
            type_Str = SEARCH_TYPE_3_Str;
            key = SEARCH_TYPE_KEY_3_Str;
        }

        Log.e("poiSearchManager", "poiSearchCityHot: "+type_Str );
        Log.e("poiSearchManager", "poiSearchCityHot: "+MyApplication.getInstance().city );

        // The city is read from MyApplication at call time, and setCityLimit keeps results inside
        // it.
        PoiSearch.Query query = new PoiSearch.Query(key, type_Str, MyApplication.getInstance().city);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(context, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // A failed rCode, a null result or a mismatched query ends without calling back,
                // so the caller gets no signal in those cases.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {//搜索POI的结果
                    if (poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getQuery().equals(query)){//是否是同一条
                            List<PoiItem> poiItems = poiResult.getPois();//取得搜索到的poiitems有分页数据

                            // A null or empty item list still calls back, with null.
                            if (poiItems != null && poiItems.size() > 0) {
                                List<PoiDataBean> list = new ArrayList<>();
                                for (PoiItem item : poiItems) {
                                    Logger.d("poiSearchCityHot: " + item.getTitle());
                                    Logger.d("poiSearchCityHot: " + item.getLatLonPoint().toString());
                                    // Only exact titles are dropped, so a type 2 airport search
                                    // keeps places whose names are longer than the bare category
                                    // word.
                                    if ("飞机场".equals(item.getTitle()) || "停车场".equals(item.getTitle())) {

                                    } else {
                                        PoiDataBean poiDataBean = new PoiDataBean();
                                        poiDataBean.setName(item.getTitle());
                                        poiDataBean.setAdCode(item.getAdCode());
                                        poiDataBean.setLatLng(item.getLatLonPoint());
                                        poiDataBean.setCityName(item.getCityName());
                                        list.add(poiDataBean);

                                    }
                                }
                                // If every item was filtered out, the callback is never called.
                                if(list.size()>0){
                                    // 按与当前位置的距离由近到远排序
                                    LatLng latLng = MyApplication.getInstance().getLatLng();
                                    // Without a known current location, the list keeps the order
                                    // the search returned.
                                    if(latLng!=null){
                                        Collections.sort(list, (poiDataBean, t1) -> {
                                            LatLonPoint latLngPoi = poiDataBean.getLatLng();
                                            LatLonPoint latLngPoi1 = t1.getLatLng();
                                            // The comparator returns 1 when the first place is
                                            // farther away and -1 otherwise, so the list is
                                            // ordered by ascending distance in metres as given by
                                            // AMapUtils.calculateLineDistance.
                                            if(AMapUtils.calculateLineDistance(latLng,
                                                    new LatLng(latLngPoi.getLatitude(),latLngPoi.getLongitude()))
                                                    >
                                                    AMapUtils.calculateLineDistance(latLng,
                                                            new LatLng(latLngPoi1.getLatitude(),latLngPoi1.getLongitude()))){
                                                return 1;
                                            }
                                            return -1;
                                        });
                                    }

                                    poiDataCallBack.onPoiDataFinish(list);
                                }
                            } else {
                                poiDataCallBack.onPoiDataFinish(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {//搜索根据ID poi

            }
        });
        poiSearch.searchPOIAsyn();  // 异步搜索

    }




    /**
     * Receives the sorted list, or null when the search returned no items.
     */
    public interface PoiDataCallBack {
        public void onPoiDataFinish(List<PoiDataBean> poiDataBeans);
    }


}
