/*
 * Collects login type codes, one error code and the string keys under which user, config, city and
 * startup data are stored. UserManager reads and writes its saved login record under
 * USER_DATA_PARA.
 */
package com.tellanex.dache.mode.user;

public class UserConstants {

    public static final int TYPE_OAUTH_LOGIN = 1;//授权登陆
    public static final int TYPE_PHONE_LOGIN = 2;//手机+验证码
    /**
     * TYPE_WX_LOGIN and TYPE_WECHAT_LOGIN share the value 4, so a login type of 4 matches both.
     */
    public static final int TYPE_WX_LOGIN = 4;//微信登陆

    public static Boolean isClicked = false;

    public static final String USER_DATA_PARA = "userData";//序列化数据存储key

    public static final int OVERDUE_LANDING_CODE = 403006;//过期登陆药跳转的接口错误码

    public static final int TYPE_PASS_LOGIN = 3;//手机密码登陆
    public static final int TYPE_WECHAT_LOGIN = 4;//微信登陆

    public static final String LOGIN_TYPE = "loginType";//登陆type
    public static final String IS_HAS_PASS = "isHasPass";//是否有密码
    public static final String EXPLAIN_DATA_PARA = "explainDataPara";//需知的key

    public static final String FIND_CONFIG = "findConfig";//实时的配置信息

    public static final String BOS_DOMIAN_NAME = "bosUserInfo";//存储bos域名

    public static final String ICON_CONFIG = "iconConfig";//首页的icon配置信息

    public static final String CITY_INFO = "city_info";//存储的当前城市的最新信息

    public static final String AD_BEAN = "ad_info";//存储的启动页广告信息

    public static final String APP_INFO = "app_info";//存储的启动页版本信息

}
