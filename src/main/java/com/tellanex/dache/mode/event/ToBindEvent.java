/*
 * Carries a bind flag and two account strings, WxName and accountWechat, all given at construction
 * and each replaceable.
 */
package com.tellanex.dache.mode.event;

public class ToBindEvent {

    private boolean isBind;
    private String WxName;
    private String accountWechat;

    /**
     * Arguments map in order, wxName to WxName and accountWechat to accountWechat, and neither
     * string is checked.
     */
    public ToBindEvent(boolean isBind, String wxName, String accountWechat) {
        this.isBind = isBind;
        this.WxName = wxName;
        this.accountWechat = accountWechat;
    }

    public String getWxName() {
        return WxName;
    }

    public void setWxName(String wxName) {
        WxName = wxName;
    }

    public String getAccountWechat() {
        return accountWechat;
    }

    public void setAccountWechat(String accountWechat) {
        this.accountWechat = accountWechat;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
