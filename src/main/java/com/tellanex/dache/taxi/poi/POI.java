/*
 * Integer codes selecting which event a POI search result is posted as.
 */
package com.tellanex.dache.taxi.poi;

public interface POI {
    /**
     * 关键字POI
     */
    int TYPE_KEY_CALL = 1;

    /**
     * 搜索框POI
     */
    int TYPE_SEARCH_BOX = 2;
    /**
     * 热点地名搜索
     */
    int TYPE_HOT_BOX = 3;
}
