package com.tellanex.dache.respone.bean;

/**
 * Relay number for calling the other side of a carpool order.
 */
public class VirtualPhoneResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String virtualPhone;

        public String getVirtualPhone() {
            return virtualPhone;
        }
    }
}
