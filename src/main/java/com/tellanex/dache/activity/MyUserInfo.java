package com.tellanex.dache.activity;

import com.tellanex.dache.respone.bean.UserInfoBean;

/**
 * In-memory copy of the signed-in user's profile (UserInfoBean of the "mine" page request), kept
 * for the account and security screens. Null until the mine page has loaded it.
 */
public class MyUserInfo {

    private static final MyUserInfo INSTANCE = new MyUserInfo();

    private UserInfoBean userInfoBean;

    private MyUserInfo() {
    }

    public static MyUserInfo getInstance() {
        return INSTANCE;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
