package com.tellanex.dache.respone.bean;

/**
 * Server settings for the passenger (MQTT and others), read into UserConfigInfoBean.
 */
public class UserSettingResponseBean extends ResponseBean {

    private UserConfigInfoBean data;

    public UserConfigInfoBean getData() {
        return data;
    }
}
