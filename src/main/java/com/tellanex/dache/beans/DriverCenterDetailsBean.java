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

        public static class ResultBean {

        }
    }
}
