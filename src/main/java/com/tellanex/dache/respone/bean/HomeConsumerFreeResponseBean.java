/*
 * Recoup store reply: data holds a list of stores. Each store carries a list of picture addresses,
 * a head image, its name and address, an int distance, an int times, a rule text and an int id.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Stores that pay back the ride (recoup) near the passenger.
 */
public class HomeConsumerFreeResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecoupStoresBean> recoupStores;

        public List<RecoupStoresBean> getRecoupStores() {
            return recoupStores;
        }

        public static class RecoupStoresBean {

            /**
             * urlList is separate from headImg, so a store can have a head image alongside an
             * empty or null picture list.
             */
            private List<String> urlList;
            private String headImg;
            private String storeName;
            private String address;
            private int distance;
            private int times;
            private String rule;
            /**
             * id is the only field that tells stores apart, since storeName and address are free
             * text.
             */
            private int id;

            public List<String> getUrlList() {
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
