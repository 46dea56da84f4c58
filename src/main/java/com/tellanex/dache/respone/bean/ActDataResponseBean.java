/*
 * Wallet banner reply: data wraps a list of activities, each an image address and a link address.
 * Both are read through getters only, so nothing in the app writes them after the object is built.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Wallet page activity banners (WalletFragment).
 */
public class ActDataResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null if the reply has no activity key, so check it before looping.
         */
        private List<ActivityBean> activity;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public static class ActivityBean {

            private String activity_img;
            private String activity_url;

            public String getActivity_img() {
                return activity_img;
            }

            public String getActivity_url() {
                return activity_url;
            }
        }
    }
}
