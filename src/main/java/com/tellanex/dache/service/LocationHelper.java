/*
 * Finds the nearest place of interest around the position stored in MyApplication
 * (currLat/currLng). The first result goes either to a listener passed by the caller or, when none
 * is passed, to every listener registered on the shared instance. doMyPoiSearch builds an
 * asynchronous AMap POI query that is limited to a fixed set of place categories and a circle of
 * radius 3000, with results ordered by distance. The search callback filters the result before
 * dispatching it. The coordinates must be set elsewhere first, because the search is skipped while
 * either of them is 0.
 */
package com.tellanex.dache.service;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    /**
     * Created lazily by getInstance, so the listener list below persists for as long as this
     * instance is held.
     */
    private static LocationHelper instance;
    
    private List<OnPoiSearchListener> myOnPoiSearchListeners = new ArrayList<>();
    
    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }
    
    public void addMyOnPoiSearchListener(OnPoiSearchListener l) {
        // The contains check keeps a listener from being added twice, so each registered listener
        // gets one call per dispatched result.
        if (!myOnPoiSearchListeners.contains(l)) {
            myOnPoiSearchListeners.add(l);
        }
    }
    
    public void removeMyOnPoiSearchListener(OnPoiSearchListener l) {
        myOnPoiSearchListeners.remove(l);
    }
    
    private void invokeMyOnPoiSearchListeners(PoiItem poiItem) {
        for (OnPoiSearchListener l : myOnPoiSearchListeners) {
            l.onPoiSearched(poiItem);
        }
    }
    
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiItem poiItem);
    }
    
    /**
     * When l is non-null it receives the result instead of the registered listeners, not in
     * addition to them.
     */
    public void doMyPoiSearch(OnPoiSearchListener l) {
        if (MyApplication.getInstance().currLat == 0 || MyApplication.getInstance().currLng == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Builds fifteen category names joined by '|', with no separator after the last one, and
        // uses them as the query's type filter.
        sb.append("商务住宅").append("|");
        sb.append("道路").append("|");
        sb.append("标志性建筑物").append("|");
        sb.append("特色商业街").append("|");
        sb.append("步行街").append("|");
        sb.append("会展中心").append("|");
        sb.append("博物馆").append("|");
        sb.append("文化宫").append("|");
        sb.append("热点地名").append("|");
        sb.append("学校").append("|");
        
        sb.append("地铁").append("|");
        sb.append("公交站").append("|");
        sb.append("风景名胜").append("|");
        sb.append("交通设施服务").append("|");
        sb.append("政府机构");
        
        //1.poi查询条件 当前位置（经纬度、搜索半径）及上面的类型
        PoiSearch.Query query = new PoiSearch.Query(null, sb.toString());
        query.setDistanceSort(true);//按距离排序
        query.setCityLimit(true);// 限定只搜索当前城市
        query.setPageSize(20);//每页20条
        query.setPageNum(0);//第一页 从0开始算的    
        
        query.setLocation(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng));
        //poi搜索查询类
        PoiSearch poiSearch = new PoiSearch(MyApplication.getInstance(), query);
        //监听事件
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {//i 错误码 1000 正常
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Only a result whose query equals the one built here is dispatched.
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> pois = poiResult.getPois();
                            if (pois != null && pois.size() > 0) {
                                if (l != null) {
                                    // The query sorts by distance, so index 0 is the closest match
                                    // inside the bound.
                                    l.onPoiSearched(pois.get(0));
                                } else {
                                    invokeMyOnPoiSearchListeners(pois.get(0));
                                }
                            }
                        }
                    }
                }
                
            }
            
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            
            }
        });
        
        //设置搜索范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng), 3000, true));
        //开启搜索
        poiSearch.searchPOIAsyn();
    }
    
}
