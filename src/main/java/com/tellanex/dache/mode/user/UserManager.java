/*
 * Reads the saved login record from the file stored under UserConstants.USER_DATA_PARA and answers
 * questions about it: the current login data, whether a user id matches, and a login state.
 * editUserSettingInfo rewrites that same record with a new config. Every method rereads the file
 * on each call, so the singleton caches nothing, and a record counts as logged in only when its
 * data and token are both non-null.
 */
package com.tellanex.dache.mode.user;

import android.text.TextUtils;

import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.UserConfigInfoBean;
import com.tellanex.dache.utils.SerializeUtils;

public class UserManager {
    private static UserManager userManager;
    public static final int NOT_LOGIN = 0;
    public static final int USE_LOGINED = 1;
    public static final int NO_CONFIG = 2;
    public static final int USE_CONFIG = 3;

    public static UserManager getInstance() {
        // Created lazily on the first call and reused after that; the instance holds no fields of
        // its own.
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    //获取用户信息
    public LoginDataBean getUserInfo() {
        //读取对象，创建对象作为读取对象的引用
        LoginDataBean loginDataBean = null;
        // If the stored object is not a LoginDataBean, the cast below throws ClassCastException.
        Object objectRed = SerializeUtils.readServiceListFromFile(UserConstants.USER_DATA_PARA);
        if (objectRed != null) {
            //objectRed转换类型
            loginDataBean = (LoginDataBean) objectRed;
            //反序列化对象的使用
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                return loginDataBean;
            } else {
                // A record without data or token is reported as null, the same as having no record
                // at all.
                return null;
            }

        }
        return null;
    }

    public boolean isUserInfo(long userId) {
        //读取对象，创建对象作为读取对象的引用
        LoginDataBean loginDataBean;
        Object objectRed = SerializeUtils.readServiceListFromFile(UserConstants.USER_DATA_PARA);
        if (objectRed != null) {
            //objectRed转换类型
            loginDataBean = (LoginDataBean) objectRed;
            //反序列化对象的使用
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                // The int id is widened to long for the comparison, and a stored uid of 0 skips
                // the check and falls through to false. Example: a stored uid of 7 with userId 7
                // gives true, and with 8 gives false.
                int id = loginDataBean.getData().getUid();
                if (id != 0) {
                    if (userId == id) {
                        return true;
                    }
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    //更新用户配置文件信息
    public void editUserSettingInfo(UserConfigInfoBean userConfigInfoBean) {
        LoginDataBean loginDataBean = null;
        //读取对象，创建对象作为读取对象的引用
        Object objectRed = SerializeUtils.readServiceListFromFile(UserConstants.USER_DATA_PARA);
        if (objectRed != null) {
            //objectRed转换类型
            loginDataBean = (LoginDataBean) objectRed;
            //反序列化对象的使用
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                // Whichever branch runs, once data and token are present the stored config is
                // replaced by the argument and written back; without them the file is left
                // unchanged.
                if (loginDataBean.getConfig() != null && !TextUtils.isEmpty(loginDataBean.getConfig().getMqtt_path())) {
                    String mqttPath = loginDataBean.getConfig().getMqtt_path();
                    String mqttUser = loginDataBean.getConfig().getMqtt_user();
                    String mqttPass = loginDataBean.getConfig().getMqtt_pass();
                    String mqttPost = loginDataBean.getConfig().getMqtt_port();
                    String po_mqttPath = userConfigInfoBean.getMqtt_path();
                    String po_mqttUser = userConfigInfoBean.getMqtt_user();
                    String po_mqttPass = userConfigInfoBean.getMqtt_pass();
                    String po_mqttPost = userConfigInfoBean.getMqtt_port();
                    // Appending an empty string turns a null stored value into the text null
                    // before the comparison.
                    if (!(mqttPath + "").equals(po_mqttPath) || !(mqttUser + "").equals(po_mqttUser)
                            || !(mqttPass + "").equals(po_mqttPass) || !(mqttPost + "").equals(po_mqttPost)) {
                        loginDataBean.setConfig(userConfigInfoBean);
                        SerializeUtils.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
                    }
                    loginDataBean.setConfig(userConfigInfoBean);
                    SerializeUtils.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
                } else {
                    loginDataBean.setConfig(userConfigInfoBean);
                    SerializeUtils.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
                }
            }
        }
    }

    //获取用户的状态
    public UserState getUserConfigInfo() {
        // Only USE_CONFIG or NOT_LOGIN is ever set here, and with a token present the state is
        // USE_CONFIG even if the stored config is null.
        UserState userState = new UserState();
        LoginDataBean loginDataBean = null;
        //读取对象，创建对象作为读取对象的引用
        Object objectRed = SerializeUtils.readServiceListFromFile(UserConstants.USER_DATA_PARA);
        if (objectRed != null) {
            //objectRed转换类型
            loginDataBean = (LoginDataBean) objectRed;
            //反序列化对象的使用
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                userState.setState(USE_CONFIG);
                userState.setUserConfigInfoBean(loginDataBean.getConfig());
            } else {
                userState.setState(NOT_LOGIN);
            }
            return userState;
        }
        userState.setState(NOT_LOGIN);
        return userState;
    }

    /**
     * Pairs one of the four state constants with the config that getUserConfigInfo copied from the
     * saved record, or with null when none was copied.
     */
    public static class UserState {
        //用户状态 0用户未注册/登陆，1用户注册登陆，2没有配置文件，3有配置文件
        private int state;
        //配置文件
        private UserConfigInfoBean userConfigInfoBean;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public UserConfigInfoBean getUserConfigInfoBean() {
            return userConfigInfoBean;
        }

        public void setUserConfigInfoBean(UserConfigInfoBean userConfigInfoBean) {
            this.userConfigInfoBean = userConfigInfoBean;
        }
    }
}
