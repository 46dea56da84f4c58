package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * One page of the carpool driver's income details.
 */
public class DriverCenterDetailsBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Number of records in all pages.
         */
        private int count;
        private List<ResultBean> result;

        public int getCount() {
            return count;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One entry of the driver's account: a trip income or a withdrawal.
         */
        public static class ResultBean {
            /**
             * What the entry is, e.g. the route of the trip or the withdrawal account.
             */
            private String title;
            /**
             * Amount in fen.
             */
            private int amount;
            /**
             * 1 income, 2 withdrawal.
             */
            private int type;
            /**
             * When the entry was booked, in seconds.
             */
            private long createTime;

            public String getTitle() {
                return title;
            }

            public int getAmount() {
                return amount;
            }

            public int getType() {
                return type;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
