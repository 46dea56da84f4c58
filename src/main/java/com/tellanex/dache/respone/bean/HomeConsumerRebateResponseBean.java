/*
 * Models the rebate-store reply. Its data holds a list of RebateStoresBean, each with pictures,
 * name, address, distance, times, rule and id. The fields have only getters, so callers read a
 * parsed reply but cannot change it. HomeDataResponeBean also reuses this store type.
 */
package com.tellanex.dache.respone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores that give a rebate near the passenger.
 */
public class HomeConsumerRebateResponseBean extends ResponseBean {

    /**
     * Stays null when the reply carries no data, so check it before calling getRebateStores.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RebateStoresBean> rebateStores;

        public List<RebateStoresBean> getRebateStores() {
            return rebateStores;
        }

        public static class RebateStoresBean {

            /**
             * Declared as the concrete ArrayList rather than List, so getUrlList gives callers an
             * ArrayList without a cast.
             */
            private ArrayList<String> urlList;
            private String headImg;
            private String storeName;
            private String address;
            private int distance;
            private int times;
            private String rule;
            private int id;

            public ArrayList<String> getUrlList() {
                return urlList;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getAddress() {
                return address;
            }

            public int getDistance() {
                return distance;
            }

            public int getTimes() {
                return times;
            }

            public String getRule() {
                return rule;
            }

            public int getId() {
                return id;
            }
        }
    }
}
