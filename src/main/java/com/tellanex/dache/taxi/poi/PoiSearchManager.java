/*
 * Runs nearby AMap POI searches around a given coordinate and passes the first usable result to
 * the rest of the app through EventBus. Callers get the shared instance with getInstance, then
 * call one of the two searchPoi overloads. Each overload builds a category-only query limited to
 * the city and a 3000 m circle, sorted by distance, and starts it asynchronously. The listener
 * skips items titled airport or parking lot, and the type code from POI decides whether a
 * PoiKeyDataEvent, PoiSearchBoxDataEvent or HotBoxDataEvent is posted. A progress indicator is
 * shown for the two box types and is dismissed whenever the callback runs.
 */
package com.tellanex.dache.taxi.poi;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.R;
import com.tellanex.dache.mode.event.HotBoxDataEvent;
import com.tellanex.dache.mode.event.PoiKeyDataEvent;
import com.tellanex.dache.mode.event.PoiSearchBoxDataEvent;
import com.tellanex.dache.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiSearchManager implements POI {

    /**
     * Single shared instance, created by the first getInstance call and returned unchanged by
     * later calls.
     */
    private static  PoiSearchManager poiSearchManager;

    private PoiSearchManager() {
    }

    public static PoiSearchManager getInstance() {
        if (poiSearchManager == null) {
            poiSearchManager = new PoiSearchManager();
        }
        return poiSearchManager;
    }

    /**
     * Searches around (currLat, currLng) and posts at most one event. The result arrives later on
     * the listener, not as a return value, and a HotBoxDataEvent from this overload carries null
     * text.
     */
    public void searchPoi(final Context context, final int type, final double currLat, final double currLng) {

        LatLonPoint latLonPoint = new LatLonPoint(currLat, currLng);
        // 不设关键字，只按POI类型搜索
        PoiSearch.Query query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构");

        // Because results are sorted by distance, the first kept item is the nearest one, and it
        // is the only one posted. Page 0 with a page size of 20 means only the 20 closest
        // candidates are examined.
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);//设置查询页码
        query.setLocation(latLonPoint);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // Only the box types show progress. TYPE_KEY_CALL searches run without it, yet the
        // listener still calls dismissProgress on every path.
        if (type == TYPE_SEARCH_BOX || type == TYPE_HOT_BOX) {
            MyUtils.showProgress(context);
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {//搜索POI的结果
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // A result whose query is not this call's own query only dismisses
                        // progress and is otherwise ignored.
                        if (poiResult.getQuery().equals(query)) {//是否是同一条
                            MyUtils.dismissProgress();
                            List<PoiItem> poiItems = poiResult.getPois();//取得搜索到的poiitems有分页数据

                            if (poiItems != null && poiItems.size() > 0) {
                                for (PoiItem item : poiItems) {
                                    String poiTitle = item.getTitle();
                                    // Titles are compared whole, so only items named exactly
                                    // airport or parking lot are skipped. If every item is
                                    // skipped, no event is posted.
                                    if ("飞机场".equals(poiTitle) || "停车场".equals(poiTitle)) {

                                    } else {
                                        // Each branch returns, so only the first item that passes
                                        // the filter is posted. An unknown type posts nothing and
                                        // also ends the loop at the first kept item.
                                        if (type == TYPE_KEY_CALL) {
                                            EventBus.getDefault().post(new PoiKeyDataEvent(item));
                                            return;
                                        }
                                        if (type == TYPE_SEARCH_BOX) {
                                            EventBus.getDefault().post(new PoiSearchBoxDataEvent(item));
                                            return;
                                        }
                                        if (type == TYPE_HOT_BOX) {
                                            EventBus.getDefault().post(new HotBoxDataEvent(item, null));
                                            return;
                                        }
                                        return;
                                    }
                                }
                            } else {
                                // An empty result with a zero latitude or longitude is treated as
                                // having no position fix, so the user sees the home_no_position
                                // toast. With a real position, an empty result produces no message
                                // and no event.
                                if (currLat == 0 || currLng == 0) {
                                    MyUtils.showToast(context, context.getString(R.string.home_no_position));
                                }
                            }
                        } else {
                            MyUtils.dismissProgress();
                        }
                    } else {
                        MyUtils.dismissProgress();
                    }
                } else {
                    MyUtils.dismissProgress();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {//搜索根据ID poi

            }
        });
        // 以当前位置为中心，只在3000米范围内搜索
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 3000, true));
        poiSearch.searchPOIAsyn();  // 异步搜索

    }


    /**
     * Runs the same search as the four-argument overload. The only difference is that text is
     * passed into HotBoxDataEvent for TYPE_HOT_BOX results.
     */
    public void searchPoi(final Context context, final int type, final double currLat, final double currLng, final String text) {

        LatLonPoint latLonPoint = new LatLonPoint(currLat, currLng);
        // 不设关键字，只按POI类型搜索
        PoiSearch.Query query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构");

        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);//设置查询页码
        query.setLocation(latLonPoint);
        PoiSearch poiSearch = new PoiSearch(context, query);
        if (type == TYPE_SEARCH_BOX || type == TYPE_HOT_BOX) {
            MyUtils.showProgress(context);
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {//搜索POI的结果
                    if (poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getQuery().equals(query)) {//是否是同一条
                            MyUtils.dismissProgress();
                            List<PoiItem> poiItems = poiResult.getPois();//取得搜索到的poiitems有分页数据

                            if (poiItems != null && poiItems.size() > 0) {
                                for (PoiItem item : poiItems) {
                                    String poiTitle = item.getTitle();
                                    if ("飞机场".equals(poiTitle) || "停车场".equals(poiTitle)) {

                                    } else {
                                        if (type == TYPE_KEY_CALL) {
                                            EventBus.getDefault().post(new PoiKeyDataEvent(item));
                                            return;
                                        }
                                        if (type == TYPE_SEARCH_BOX) {
                                            EventBus.getDefault().post(new PoiSearchBoxDataEvent(item));
                                            return;
                                        }
                                        if (type == TYPE_HOT_BOX) {
                                            // Unlike the other overload, the caller's text is sent
                                            // along with the item here.
                                            EventBus.getDefault().post(new HotBoxDataEvent(item, text));
                                            return;
                                        }
                                        return;
                                    }
                                }
                            } else {
                                if (currLat == 0 || currLng == 0) {
                                    MyUtils.showToast(context, context.getString(R.string.home_no_position));
                                }
                            }
                        } else {
                            MyUtils.dismissProgress();
                        }
                    } else {
                        MyUtils.dismissProgress();
                    }
                } else {
                    MyUtils.dismissProgress();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {//搜索根据ID poi

            }
        });
        // 以当前位置为中心，只在3000米范围内搜索
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 3000, true));
        poiSearch.searchPOIAsyn();  // 异步搜索

    }
}
