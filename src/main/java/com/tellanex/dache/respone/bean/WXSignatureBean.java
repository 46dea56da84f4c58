/*
 * Carries a signed WeChat Pay request. Its DataBean holds the values the WeChat SDK needs to open
 * payment: app id, partner id, prepay id, nonce, timestamp, package and signature, all as Strings.
 */
package com.tellanex.dache.respone.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Signed WeChat Pay request, handed to the WeChat SDK (WXPayManager).
 */
public class WXSignatureBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp stays a String, which keeps its exact text for the signed request.
         */
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        /**
         * The signature covers the other fields, so pass all of them on unchanged.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
