/*
 * Defines a contract for icon handling. It pairs string keys that identify icon types, grouped by
 * screen, with methods that resolve an icon from a Context, directory and file name into a
 * Drawable or a file path. Other methods put a normal and a selected image onto Views, act on one
 * icon group per app area, or work on a cache, optionally by key. All constants are implicitly
 * public static final, as interface fields always are.
 */
package com.tellanex.dache.imagemodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import java.util.List;

public interface ImageIcon {
    //支付页面图标
    String WEIXIN_TYPE = "weixin";//微信支付
    String ALIPAY_TYPE = "alipay";//支付宝支付
    String UNIONPAY_TYPE = "unionpay";//银联支付
    String PAY_SUCCESSFUL_TYPE = "pay_successful";//支付成功
    String EVALUATION_MES_TYPE = "evaluation_mes";//评价消息图片

    //用户信息个人页面
    String USER_HEADER_TYPE = "user_header";//个人头像
    //侧边栏
    String RED_ENVELOPE1_TYPE = "red_envelope1";//红包（虚）
    String RED_ENVELOPE2_TYPE = "red_envelope2";//红包（实）
    String USER_SZZX_TYPE = "user_szzx";//设置中心
    String MAPS_CENTER_TYPE = "maps_center";//大头针
    String AWESOME_N_TYPE = "awesome_n";
    String STEP_N_TYPE = "step_n";
    String AWESOME_H_TYPE = "awesome_h";
    String STEP_H_TYPE = "step_h";
    String USER_SJZX_TYPE = "user_sjzx";
    String USER_MESSAGE_TYPE = "user_message";
    String USER_LIST_XCDD_TYPE = "user_list_xcdd";
    String USER_LIST_CWCZ_TYPE = "user_list_cwcz";
    String USER_LIST_YQCZ_TYPE = "user_list_yqcz";
    String USER_AQZX_TYPE = "user_aqzx";
    String USER_KFFW_TYPE = "user_kffw";
    String WALLET_CCYH_TYPE = "wallet_ccyh";//我的钱包里打车优惠
    String WALLET_DZQ_TYPE = "wallet_dzq";//我的钱包里电子券
    String WALLET_CJFL_TYPE = "wallet_cjfl";//我的钱包里常见问题
    String WALLET_FP_TYPE = "wallet_fp";//我的钱包里发票
    String WALLET_MMZF_TYPE = "wallet_mmzf";//我的钱包里免密支付
    String WALLET_QBMX_TYPE = "wallet_qbmx";//我的钱包里钱包明细

    String CANCEL_TYPE = "cancel";
    String MORE_TYPE = "more";//更多
    String BALANCE_TYPE = "balance";
    String CITY_UP_TYPE = "city_up";
    String CITY_DOWN_TYPE = "city_down";
    String BACK_TOP_TYPE = "back_top";
    String ADDRESS_HISTORY_TYPE = "address_history";
    String ADDRESS_HOME_TYPE = "address_home";
    String ADDRESS_COMPANY_TYPE = "address_company";
    String ADDRESS_LIST_TYPE = "address_list";
    String INPUT_WXZ_TYPE = "input_wxz";
    String INPUT_XZ_TYPE = "input_xz";
    String ADDRESS_COMMON_TYPE = "address_common";
    String MAPS_START1_TYPE = "maps_start1";
    String MAPS_START2_TYPE = "maps_start2";
    String MAPS_STOP_TYPE = "maps_stop";
    String MAP_HONGBAO_TYPE = "map_hongbao";
    String JIE_JI_TYPE = "jieji";
    String MAP_TAXI_TYPE = "map_taxi";
    String MAP_BACK_WHITE_TYPE = "map_back_white";
    String MAP_ZHUANCHE_TYPE = "map_zhuanche";
    String PHONE_TYPE = "phone";
    String HELP_TYPE = "help";
    String LIST_MORE_TYPE = "list_more";
    String ICON_WXZ_MIN_TYPE = "icon_wxz_min";
    String ICON_XZ_MIN_TYPE = "icon_xz_min";
    /**
     * Lookups see only the string value, never the constant name. Renaming a constant leaves the
     * key unchanged, while editing a value changes the key that callers and stored data must
     * match.
     */
    String ICON_HOME_ZJ_TYPE = "iocn_home_zj";
    String ICON_HOME_CX_N_TYPE = "iocn_cx_n";
    String ICON_HOME_CX_H_TYPE = "iocn_cx_h";
    String ICON_HOME_QB_N_TYPE = "iocn_qb_n";
    String ICON_HOME_QB_H_TYPE = "iocn_qb_h";
    String ICON_HOME_SFC_N_TYPE = "iocn_sfc_n";
    String ICON_HOME_SFC_H_TYPE = "iocn_sfc_h";
    String ICON_HOME_WD_N_TYPE = "iocn_wd_n";
    String ICON_HOME_WD_H_TYPE = "iocn_wd_h";


    /**
     * Resolves an icon from a directory and file name. getIconFilePath takes the same three
     * arguments but yields a path string instead of a Drawable.
     */
    Drawable getIconDrawable(Context context, String iconDir,String fileName);

    String getIconFilePath(Context context, String iconDir, String fileName);

    void talkIconView(View view, String mountain, String minute, @DrawableRes int normal, @DrawableRes int select);

    void talkIconView(View view, String mountain, String minute, @DrawableRes int normal, @DrawableRes int select, int width, int height);

    /**
     * Takes a list of views, one drawable file name, and two URL lists named for hidden and shown
     * icons, all in a single call.
     */
    void loadViewIconSelected(Context context, List<View> views, String drawableFileName, List<String> hideIconUrl, List<String> showIconUrl);

    void initDownload(Context context);

    /**
     * One method per icon area: global, user, wallet, payment, menu and business. Each takes only
     * a Context.
     */
    void getGlobalIcon(Context context);

    void getUserIcon(Context context);

    void getWalletIcon(Context context);

    void getPaymentIcon(Context context);

    void getMenuIcon(Context context);

    void getBusinessIcon(Context context);

    /**
     * Overloaded: one form takes only a Context, the other also takes a key string such as one of
     * the constants above.
     */
    void talkIconCache(Context context);

    void talkIconCache(Context context,String key);
}
