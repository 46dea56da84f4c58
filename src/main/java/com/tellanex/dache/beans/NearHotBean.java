/*
 * Describes one page of a paged store list. query_results holds the stores of this page together
 * with the page number and a has-next flag that tells whether another page exists.
 */
package com.tellanex.dache.beans;

import java.util.List;

/**
 * Data part of the hot stores near a place, one page.
 */
public class NearHotBean {

    private QueryResultsBean query_results;

    public QueryResultsBean getQuery_results() {
        return query_results;
    }

    public static class QueryResultsBean {

        private List<MerchantStoresBean> merchant_stores;
        private int curr_page;
        /**
         * 0 when this is the last page.
         */
        private int has_next;

        public List<MerchantStoresBean> getMerchant_stores() {
            return merchant_stores;
        }

        public int getCurr_page() {
            return curr_page;
        }

        /**
         * An int, not a boolean, so test it against 0 rather than 1, since 0 is the only value
         * with a stated meaning.
         */
        public int getHas_next() {
            return has_next;
        }

        public static class MerchantStoresBean {

            private String id;
            private String head_img;
            private String store_name;
            private String desc;
            /**
             * Metres.
             */
            private int distance;
            private String address_name;

            public String getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * Whole metres, so divide by 1000.0, not 1000, for kilometres: 1500 / 1000 gives 1 in
             * int arithmetic.
             */
            public int getDistance() {
                return distance;
            }

            public String getAddress_name() {
                return address_name;
            }
        }
    }
}
