package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * Advert list reply (one page of the merchant's red-packet adverts).
 */
public class AdListBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int curr_page;
        /**
         * 0 when this is the last page.
         */
        private int has_next;
        private List<ListBean> list;

        public int getCurr_page() {
            return curr_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private int status;
            /**
             * Seconds.
             */
            private long grant_time_on;
            /**
             * Seconds.
             */
            private long grant_time_off;
            private String audit_remarks;
            private int send_type;
            private String ads_slogan;
            private String trick_img;
            private int grant_num;
            private int receive_num;
            /**
             * Cents.
             */
            private int grant_total;
            /**
             * Cents.
             */
            private int receive_total;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public long getGrant_time_on() {
                return grant_time_on;
            }

            public long getGrant_time_off() {
                return grant_time_off;
            }

            public String getAudit_remarks() {
                return audit_remarks;
            }

            public int getSend_type() {
                return send_type;
            }

            public String getAds_slogan() {
                return ads_slogan;
            }

            public String getTrick_img() {
                return trick_img;
            }

            public int getGrant_num() {
                return grant_num;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public int getGrant_total() {
                return grant_total;
            }

            public int getReceive_total() {
                return receive_total;
            }
        }
    }
}
