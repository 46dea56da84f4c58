/*
 * Models the reply for a later page of the home store feed. Its data wraps the same StoreBean type
 * as HomePageResponseBean, so every page is read alike.
 */
package com.tellanex.dache.respone.bean;

/**
 * Next page of the home page store feed.
 */
public class HomeStoreUpdateResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private HomePageResponseBean.DataBean.StoreBean store;

        public HomePageResponseBean.DataBean.StoreBean getStore() {
            return store;
        }
    }
}
