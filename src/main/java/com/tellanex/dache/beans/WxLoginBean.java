/*
 * Nests the sign-in result under data, where user_info carries a uid and token; both data and
 * user_info stay null when never set.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

/**
 * Reply to a WeChat sign-in: has_login 0 when the WeChat user must still bind a phone.
 */
public class WxLoginBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int flag whose only stated value is 0, so test for 0 rather than for 1.
         */
        private int has_login;
        private UserInfoBean user_info;

        public int getHas_login() {
            return has_login;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {

            private int uid;
            private String token;

            public int getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }
        }
    }
}
