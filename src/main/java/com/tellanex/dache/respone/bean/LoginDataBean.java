package com.tellanex.dache.respone.bean;

import java.io.Serializable;

/**
 * The signed-in passenger: token and uid in data, server settings (MQTT) in config. Stored under
 * "userData" by SerializeUtils, so it and everything it holds is Serializable.
 */
public class LoginDataBean extends ResponseBean {

    private Data data;
    private UserConfigInfoBean config;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public UserConfigInfoBean getConfig() {
        return config;
    }

    public void setConfig(UserConfigInfoBean config) {
        this.config = config;
    }

    /**
     * The login data under the name most callers use. TaxiRequestManager names it DataBean, so the
     * fields live there and this class only extends it.
     */
    public static class Data extends DataBean {
    }

    public static class DataBean implements Serializable {

        private int uid;
        private String token;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
