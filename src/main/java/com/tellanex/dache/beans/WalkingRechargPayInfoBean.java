/*
 * Holds the fields of one payment order at the top level. The names match RedPacketAdBean's
 * PayinfoBean, but there is no wrapping object, and a reader uses either the WeChat fields or url.
 */
package com.tellanex.dache.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Data part of a payment order: WeChat pay fields, or the Alipay order string in url.
 */
public class WalkingRechargPayInfoBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    /**
     * Maps the reply key package, which Java can't use as a field name.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String url;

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

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }
}
