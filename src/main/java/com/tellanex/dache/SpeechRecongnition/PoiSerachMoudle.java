/*
 * Runs AMap POI keyword searches over a fixed list of place types. The first stage is limited to
 * the app's current city code, and when it yields nothing the search runs once more with no city.
 * doSerach stores the keyword, the stage and the latest query in fields that the shared listener
 * reads when the asynchronous result arrives. doPoiSearch is a separate lookup around the current
 * location that reports only the nearest place to locationPoi.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.SerachLister;

import java.util.List;

public class PoiSerachMoudle {
    private Context context;
    /**
     * Holds the most recent request; the listener uses it to tell current results from stale ones.
     */
    private Query query;
    private SerachLister serachLister;
    private String tag = "PoiSerachMoudle";
    private String serachValue = "";
    /**
     * True means the current request is the first, city-limited stage.
     */
    private Boolean isFirstSerach = true;

    /**
     * 构造方法
     *
     * @param context
     */
    public PoiSerachMoudle(Context context, SerachLister serachLister) {
        this.context = context;
        this.serachLister = serachLister;
    }

    /**
     * 执行搜索
     */
    public void doSerach(String serachValue, Boolean isFirstSerach) {
        this.serachValue = serachValue;
        this.isFirstSerach = isFirstSerach;
        // The city stage runs only when cityCode is non-empty. With an empty code, a first search
        // takes the unrestricted branch but keeps isFirstSerach true, so on failure the same
        // unrestricted query runs a second time before serachFailed.
        if (isFirstSerach && !TextUtils.isEmpty(MyApplication.getInstance().cityCode)) {
            query = new Query(serachValue, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", MyApplication.getInstance().cityCode);
            query.setCityLimit(true);
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setDistanceSort(true);//是否按距离排序
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(poiSearchListener);
            poiSearch.searchPOIAsyn();// 异步搜索
        } else {
            query = new Query(serachValue, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", "");
            query.setCityLimit(false);
            query.setDistanceSort(true);
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(poiSearchListener);
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * poi搜索监听
     */
    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // Drops results that belong to an older query. A null result or query falls through to
            // the failure handling below.
            if (poiResult != null && poiResult.getQuery() != null && !poiResult.getQuery().equals(query)) {
                return;// 不是当前搜索的结果
            }
            // 1000 is the code the AMap SDK uses for success.
            if (rCode == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // query is replaced on every doSerach, so a result for an older query is
                    // ignored above.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                            if (serachLister != null) {
                                serachLister.serachSuccess(poiResult.getPois());
                                return;
                            }
                        }
                    }
                }
            }
            //判断是否是第一次搜索
            if (isFirstSerach) {
                doSerach(serachValue, false);
            } else {
                if (serachLister != null)
                    serachLister.serachFailed();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    /**
     * 定位点搜索
     */

    protected void doPoiSearch(Boolean isClick) {
        // A coordinate of exactly 0 is treated as no location fix, and the lookup is skipped.
        if (MyApplication.getInstance().currLat == 0 || MyApplication.getInstance().currLng == 0) {
            return;
        }
        // The query has no keyword and is a local variable, so the equality check in this listener
        // compares against this request, not the field.
        final PoiSearch.Query query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构");
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng));
        PoiSearch poiSearch = new PoiSearch(context, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (i != 1000) {
                    return;
                }
                if (poiResult == null || poiResult.getQuery() == null) {
                    return;
                }
                if (!poiResult.getQuery().equals(query)) {// 是否是同一条
                    return;
                }
                List<PoiItem> items = poiResult.getPois();
                if (items != null && items.size() > 0) {
                    // Distance sorting puts the nearest place first, and only that one is
                    // reported.
                    PoiItem item = items.get(0);
                    if (serachLister != null && item != null)
                        serachLister.locationPoi(item, isClick);
                }
            }
        });
        // The search is limited to a 3000 m radius around the current point and sorted by
        // distance.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng), 3000, true));
        poiSearch.searchPOIAsyn();
    }
}
