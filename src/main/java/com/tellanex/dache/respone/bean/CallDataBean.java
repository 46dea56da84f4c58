package com.tellanex.dache.respone.bean;

/**
 * Number to call for an order (the driver's or a relay number).
 */
public class CallDataBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
