package com.tellanex.dache.beans;

import java.util.List;

/**
 * Data part of the merchant's money details: who received how much.
 */
public class BusinessDetailsRecyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String user_name;
        private String head_img;
        /**
         * Seconds.
         */
        private long receive_time;
        /**
         * Cents.
         */
        private int amount;
        /**
         * 1 for the largest amount.
         */
        private int is_max;

        public String getUser_name() {
            return user_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public int getAmount() {
            return amount;
        }

        public int getIs_max() {
            return is_max;
        }
    }
}
