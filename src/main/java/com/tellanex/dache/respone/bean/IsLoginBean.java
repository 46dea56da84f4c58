package com.tellanex.dache.respone.bean;

/**
 * Whether the phone number already has a password (pwd).
 */
public class IsLoginBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pwd;

        public int getPwd() {
            return pwd;
        }
    }
}
