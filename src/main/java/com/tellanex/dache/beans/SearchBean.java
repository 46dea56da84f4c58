/*
 * Wraps a list of search entries, each able to hold an AMap PoiItem, two
 * HostAddressBean.DataBean.HostAddrsBean values and an int serach_type.
 */
package com.tellanex.dache.beans;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class SearchBean {

    /**
     * Starts as an empty ArrayList, so getSearchLists returns a usable list before any setter
     * call; setSearchLists swaps in the caller's reference as given, which may be null.
     */
    private List<SearchList> searchLists = new ArrayList<>();

    public static class SearchList {

        private PoiItem poiItem;

        private HostAddressBean.DataBean.HostAddrsBean adList;

        private HostAddressBean.DataBean.HostAddrsBean hostList;

        /**
         * Defaults to 0 when never set, and any of the three reference fields may stay null.
         */
        private int serach_type;

        public int getSerach_type() {
            return serach_type;
        }

        public void setSerach_type(int serach_type) {
            this.serach_type = serach_type;
        }

        public PoiItem getPoiItem() {
            return poiItem;
        }

        public void setPoiItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }

        public HostAddressBean.DataBean.HostAddrsBean getAdList() {
            return adList;
        }

        public void setAdList(HostAddressBean.DataBean.HostAddrsBean adList) {
            this.adList = adList;
        }

        public HostAddressBean.DataBean.HostAddrsBean getHostList() {
            return hostList;
        }

        public void setHostList(HostAddressBean.DataBean.HostAddrsBean hostList) {
            this.hostList = hostList;
        }
    }

    public List<SearchList> getSearchLists() {
        return searchLists;
    }

    public void setSearchLists(List<SearchList> searchLists) {
        this.searchLists = searchLists;
    }
}
