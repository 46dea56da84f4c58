/*
 * Maps integer request codes to server addresses and GraphQL query texts. Each endpoint is a pair:
 * a private String built at compile time from a base address plus a path, and an int mode that
 * callers pass in. getUrl turns a mode into its address, and getQueryPara turns a query mode into
 * its query text; both return the empty string for a number they do not handle. Every field is a
 * static final constant and nothing is ever assigned after class loading, so both lookups can be
 * called from any thread in any order. A few public SFC_* strings are complete addresses that
 * bypass the mode lookup entirely.
 */
package com.tellanex.dache.okhttps;

/**
 * Every field here is a static final String or int set from literals or from concatenations of
 * them, which makes each one a compile-time constant. That is what lets the int modes act as case
 * labels in getUrl and getQueryPara; giving a mode a computed or non-final value would stop those
 * switches compiling. Other classes that read a public constant, such as a public mode or
 * SFC_PASSENGER_SHUTTLE_LIST, get its value copied into their own compiled code, so after changing
 * one here those classes must be recompiled as well.
 */
public class UrlConstants {

  /**
   * Equals the HTTP status code 200 OK; nothing in this class compares a response against it.
   */
  public static final int REQUEST_SUCCESS = 200;
  public static final String APP_ID = "YOUR_APP_ID";

  /**
   * 域名
   */
  private static final String LOGIN_DOMAIN_URL = "https://api.rideapp.example/";
  /**
   * Holds the same text as LOGIN_DOMAIN_URL but is a separate public constant. None of the
   * addresses below are concatenated from SYS_MAIN_URL, so editing it alone changes nothing that
   * getUrl returns.
   */
  public static final String SYS_MAIN_URL = "https://api.rideapp.example/";
  /**
   * 支付域名
   */
  private static final String SYS_MAIN_DAKA_URL = "https://payment.rideapp.example/";

  private static final String MIDDLE_SFC = "sfc/";
  private static final String MIDDLE_VERSION_JAVA = "java/";
  private static final String MIDDLE_VERSION_JAVE = "java/";
  private static final String MIDDLE_VERSION_MAPS = "java/maps/";
  private static final String MIDDLE_VERSION_NUMBER_V1 = "v1/";
  private static final String MIDDLE_VERSION_NUMBER_V2 = "v2/";
  private static final String MIDDLE_VERSION_REDENVELOPE = "java/redenvelopeApi/";
  private static final String MIDDLE_VERSION_SYSTEM = "java/system/";
  private static final String MIDDLE_VERSION_VOUCHER = "java/voucher/";

  /**
   * 获取图片验证码
   */
  public static final int IMGCODE_URL_MODE = 1;
  /**
   * The address is a constant expression, base plus path, so its full text is fixed at compile
   * time. LOGIN_DOMAIN_URL ends in a slash and this path starts without one, so the joined address
   * has a single separator. Trace: getUrl(1) matches IMGCODE_URL_MODE and returns this value, the
   * login base followed by the image-code path.
   */
  private static final String IMG_CODE_URL = LOGIN_DOMAIN_URL + "v2/auth/imgcode/get";
  /**
   * 获取短信验证码
   */
  public static final int IS_IMGCODE_URL_MODE = 2;
  /**
   * A mode int and its URL string are declared side by side, but only the matching case in getUrl
   * links them. Declaring a new pair is not enough: the switch also needs a case that assigns this
   * string for that mode.
   */
  private static final String IS_IMGCODE_URL = LOGIN_DOMAIN_URL + "v2/auth/smscode/get";
  /**
   * 短信验证码登录
   */
  public static final int IS_CODE_URL_MODE = 3;
  private static final String IS_CODE_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/sms_login";
  /**
   * 设置密码
   */
  public static final int EDIT_PWD_URL_MODE = 4;
  private static final String EDIT_PWD_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/set_pwd";

  /**
   * 密码登录
   */
  public static final int IS_PWD_URL_MODE = 5;
  private static final String IS_PWD_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/pwd_login";

  /**
   * 判断是否已注册
   */
  public static final int IS_REG_URL_MODE = 6;
  /**
   * From here on the pairs mostly lose their doc comments, and some put the URL before the mode.
   * Go by the declared type, int or String, to tell which field is the mode.
   */
  private static final String IS_REG_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/is_reg";
  /**
   * This one-key login address sits under the v2/auth prefix and is reached with mode 7.
   * ACCOUNT_LOGIN_MOBILE_URL further down is a different address under the java/auth prefix with
   * mode 1297, so the two modes return different addresses.
   */
  private static final String VERIFY_MOBILE_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/onekey_login";
  public static final int VERIFY_MOBILE_URL_MODE = 7;
  private static final String USER_INFO_URL = LOGIN_DOMAIN_URL + "v1/passenger/info";
  public static final int USER_INFO_URL_MODE = 8;
  private static final String EDIT_USER_URL = LOGIN_DOMAIN_URL + "v1/user/edit_user";
  public static final int EDIT_USER_URL_MODE = 9;
  private static final String BAIDU_KEY_URL = LOGIN_DOMAIN_URL + "v2/auth/baidu_key";
  public static final int BAIDU_KEY_URL_MODE = 16;
  private static final String GET_HOST_ADDRESS = LOGIN_DOMAIN_URL + "v1/passenger/host_addr";
  /**
   * The naming is reversed from the usual pattern here: HOST_ADDRESS is the int mode (17) passed
   * to getUrl, and GET_HOST_ADDRESS is the String it returns.
   */
  public static final int HOST_ADDRESS = 17;
  private static final String USER_INFO_BIND_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/pay_bind/all";
  public static final int USER_INFO_BIND_URL_MODE = 18;
  private static final String TAKES_URL = LOGIN_DOMAIN_URL + "v1/passenger/takes";
  public static final int TAKES_URL_MODE = 19;
  private static final String DRIVERS_URL = LOGIN_DOMAIN_URL + "v1/passenger/drivers";
  public static final int DRIVERS_URL_MODE = 20;
  private static final String START_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/start";
  public static final int START_URL_MODE = 21;
  /**
   * 微信支付下单
   */
  private static final String WX_PAY_GET_URL = LOGIN_DOMAIN_URL + "v1/payment/wechatpay/order_pay";
  /**
   * Modes are not numbered in declaration order: 38 here, 36 below, then 39. getUrl matches on the
   * value alone, so the order of declarations and of cases has no effect on the result.
   */
  public static final int WX_PAY_GET_URL_MODE = 38;

  /**
   * 支付宝支付下单
   */
  private static final String ALIPAY_PAY_GET_URL = LOGIN_DOMAIN_URL + "v1/payment/alipay/order_pay";
  public static final int ALIPAY_PAY_GET_URL_MODE = 36;

  private static final String ALIPAY_PAY_GET_CHANGE_URL = LOGIN_DOMAIN_URL + "v1/payment/alipay/free_charge";
  /**
   * The mode's name ends in MDOE, and getUrl's case uses that exact spelling. Renaming it means
   * renaming the case label and every caller at the same time.
   */
  public static final int ALIPAY_PAY_GET_CHANGE_URL_MDOE = 39;

  /**
   * This address ends in a slash, unlike most here. getUrl(40) adds nothing to it, so any further
   * path segment has to be appended by whoever uses the returned string.
   */
  private static final String CALLING_TYPE_URL = LOGIN_DOMAIN_URL + "v1/resource/travel/calling/";
  public static final int CALLING_TYPE_URL_MODE = 40;

  private static final String REVISION_URL = LOGIN_DOMAIN_URL + "v2/passenger/order/revision";
  public static final int REVISION_URL_MODE = 41;

  private static final String AMOUNT_PAY_URL = LOGIN_DOMAIN_URL + "v1/payment/amountpay/pay";
  /**
   * AMOUNT_PAY_URL_MODE (35) falls inside the 32–41 run together with the two payment order modes
   * 36 and 38 and the setting and status modes 32 and 33. Every value in that run resolves to a
   * different address.
   */
  public static final int AMOUNT_PAY_URL_MODE = 35;

  private static final String ORDER_STATUS_URL = LOGIN_DOMAIN_URL + "v1/passenger/status";
  public static final int ORDER_STATUS_URL_MODE = 33;

  private static final String SETTING_URL = LOGIN_DOMAIN_URL + "v1/passenger/setting";
  public static final int SETTING_URL_MODE = 32;

  private static final String ORDER_EXPECT_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/expect";
  public static final int ORDER_EXPECT_URL_MODE = 22;

  private static final String CANCEL_ORDER_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/cancel";
  public static final int CANCEL_ORDER_URL_MODE = 23;
  private static final String CANCEL_FORM_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/cancelform";
  public static final int CANCEL_FORM_URL_MODE = 24;

  private static final String DETAIL_ORDER_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/detail";
  public static final int DETAIL_ORDER_URL_MODE = 25;
  /**
   * FREE_ORDER_GET_URL_MODE is 37, although its neighbours in the file are 22–25. It sits in the
   * 32–41 run by value, which is all that getUrl looks at.
   */
  private static final String FREE_ORDER_GET_URL = LOGIN_DOMAIN_URL + "v1/payment/price/free_order";
  public static final int FREE_ORDER_GET_URL_MODE = 37;

  private static final String ORDER_TRIP_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/billing";
  public static final int ORDER_TRIP_URL_MODE = 34;
  /**
   * 获取图标资源
   */
  private static final String ICON_GET_URL = LOGIN_DOMAIN_URL + "v1/resource/icon/{type}";
  /**
   * ICON_GET_URL contains the literal text {type}. getUrl(55) returns it with the braces still in
   * place, because nothing in this class replaces them, so the placeholder has to be substituted
   * before the request is sent.
   */
  public static final int ICON_GET_URL_MODE = 55;
  /**
   * 按类型获取图标资源
   */
  private static final String RESOURCE_ICON_URL = LOGIN_DOMAIN_URL + "v1/resource/icon/";
  /**
   * RESOURCE_ICON_URL ends in a slash, so a type word such as RESOURCE_ICON_PAYMENT can be
   * concatenated straight onto getUrl(119) without adding a separator. This mode is
   * package-private even though the strings right after it are public, so outside this package the
   * number 119 has to be written as a literal.
   */
  static final int RESOURCE_ICON_URL_MODE = 119;
  /**
   * These are bare words with no slashes and no mode of their own. They are plain text values, not
   * addresses, and getUrl never returns them.
   */
  public static final String RESOURCE_ICON_GLOBAL = "global";
  public static final String RESOURCE_ICON_PAYMENT = "payment";
  public static final String RESOURCE_ICON_BUSINESS = "business";
  public static final String RESOURCE_ICON_USER = "user";
  public static final String RESOURCE_ICON_MENU = "menu";
  public static final String RESOURCE_ICON_WALLET = "wallet";
  private static final String RED_SEARCH_URL = LOGIN_DOMAIN_URL + "v1/passenger/red/list";
  public static final int RED_SEARCH_URL_MODE = 56;
  private static final String RED_DETAIL_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/red/detail";
  public static final int RED_DETAIL_URL_MODE = 57;
  private static final String SET_ROUTE_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/set_route";
  public static final int SET_ROUTE_URL_MODE = 52;
  /**
   * The java/maps position endpoints (modes 50, 51, 69 and 102) share one host with the v1 and v2
   * endpoints; only the path prefix differs. All of them move together if LOGIN_DOMAIN_URL
   * changes.
   */
  private static final String SAVE_POSITION_URL = LOGIN_DOMAIN_URL + "java/maps/savePosition";
  public static final int SAVE_POSITION_URL_MODE = 50;
  private static final String QUERY_NEWSET_POSITION_URL = LOGIN_DOMAIN_URL + "java/maps/queryNewestPosition";
  public static final int QUERY_NEWSET_POSITION_URL_MODE = 51;
  private static final String LIST_ORDER_URL = LOGIN_DOMAIN_URL + "v2/passenger/order/list";
  public static final int LIST_ORDER_URL_MODE = 53;
  private static final String UNDONE_LIST_ORDER_URL = LOGIN_DOMAIN_URL + "v2/passenger/order/undone_list";
  public static final int UNDONE_LIST_ORDER_URL_MODE = 54;
  private static final String ORDER_CALL_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/call";
  public static final int ORDER_CALL_URL_MODE = 48;
  private static final String ORDER_SET_DESTINATION = LOGIN_DOMAIN_URL + "v1/passenger/order/set_destination";
  public static final int ORDER_SET_DESTINATION_MODE = 49;
  /**
   * RED_GET_URL_MODE (64) and RED_INFO_URL_MODE (65) start the 64–73 run. The red-envelope list
   * and detail modes declared just above use 56 and 57 instead.
   */
  private static final String RED_GET_URL = LOGIN_DOMAIN_URL + "v1/passenger/red/receive";
  public static final int RED_GET_URL_MODE = 64;
  private static final String RED_INFO_URL = LOGIN_DOMAIN_URL + "v1/passenger/red/get";
  public static final int RED_INFO_URL_MODE = 65;
  private static final String WX_FEE_CHARGE_URL = LOGIN_DOMAIN_URL + "v1/payment/wechatpay/free_charge";
  public static final int WX_FEE_CHARGE_URL_MODE = 66;
  private static final String ORDER_COMMENT_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/comment";
  public static final int ORDER_COMMENT_URL_MODE = 67;
  private static final String ORDER_DETAIL_INFO_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/detail";
  public static final int ORDER_DETAIL_INFO_URL_MODE = 68;
  private static final String ORDER_POSITIONS_URL = LOGIN_DOMAIN_URL + "java/maps/order/positions";
  public static final int ORDER_POSITIONS_URL_MODE = 69;
  private static final String BUSINESS_CENTER_SATET_URL = LOGIN_DOMAIN_URL + "v1/merchant/center/page";
  /**
   * The mode is named BUSINESS_CENTER_URL_MODE and its string BUSINESS_CENTER_SATET_URL. The names
   * do not match, and only the case in getUrl ties mode 70 to this address.
   */
  public static final int BUSINESS_CENTER_URL_MODE = 70;
  private static final String BUSINESS_APPLY_URL = LOGIN_DOMAIN_URL + "v1/merchant/cert/apply";
  public static final int BUSINESS_APPLY_URL_MODE = 71;
  private static final String HOT_STORE_URL = LOGIN_DOMAIN_URL + "v1/passenger/hot_store";
  /**
   * From here on many modes drop public and are package-private. Code outside
   * com.tellanex.dache.okhttps cannot pass them to getUrl by name.
   */
  static final int HOT_STORE_URL_MODE = 72;
  private static final String ACTIVATE_SHARE_URL = LOGIN_DOMAIN_URL + "java/redenvelopeApi/activate";
  /**
   * Public and package-private modes are interleaved from here on: 73 and 80 stay public while 72,
   * 81 and 82 do not. Check each constant's modifier before using it outside this package.
   */
  public static final int ACTIVATE_SHARE_URL_MODE = 73;
  private static final String PAGE_WALLET_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/page";
  /**
   * PAGE_WALLET_URL_MODE (81) is declared before TO_GET_VOUCHERS_URL_MODE (80). The 80–89 run is
   * filled out of order, but each value still appears only once in getUrl.
   */
  static final int PAGE_WALLET_URL_MODE = 81;
  private static final String TO_GET_VOUCHERS_URL = LOGIN_DOMAIN_URL + "java/redenvelopeApi/toGetVouchers";
  public static final int TO_GET_VOUCHERS_URL_MODE = 80;
  private static final String WALLET_DETAILS_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/details";
  static final int WALLET_DETAILS_URL_MODE = 82;
  private static final String WALLET_SUMMARY_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/summary";
  static final int WALLET_SUMMARY_URL_MODE = 83;
  private static final String INVOICE_EXPLAIN_URL = LOGIN_DOMAIN_URL + "java/invoice/explain";
  static final int INVOICE_EXPLAIN_URL_MODE = 84;
  /**
   * This address ends in a slash, so getUrl(85) returns a prefix, and the rest of the path has to
   * be appended to it.
   */
  private static final String VOUCHER_LIST_URL = LOGIN_DOMAIN_URL + "java/voucher/list/";
  static final int VOUCHER_LIST_URL_MODE = 85;
  private static final String WITHDRAW_REDPACK_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/withdraw_redpack/page";
  static final int WITHDRAW_REDPACK_URL_MODE = 86;
  private static final String WITHDRAW_REDPACK_SUBMIT_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/withdraw_redpack";
  static final int WITHDRAW_REDPACK_SUBMIT_URL_MODE = 87;
  private static final String WITHDRAW_GOLD_SUBMIT_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/withdraw_gold";
  static final int WITHDRAW_GOLD_SUBMIT_URL_MODE = 88;
  private static final String WITHDRAW_GOLD_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/withdraw_gold/page";
  static final int WITHDRAW_GOLD_URL_MODE = 89;
  private static final String PASSENGER_MAIN_URL = LOGIN_DOMAIN_URL + "java/system/passenger/main";
  static final int PASSENGER_MAIN_URL_MODE = 96;
  private static final String PASSENGER_MAIN_ORDER_URL = LOGIN_DOMAIN_URL + "java/system/passenger/main/order";
  static final int PASSENGER_MAIN_ORDER_URL_MODE = 97;
  private static final String MAIN_DESTINATION_URL = LOGIN_DOMAIN_URL + "java/system/passenger/main/hot";
  static final int MAIN_DESTINATION_URL_MODE = 98;
  private static final String CALL_CAT_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/call_cat";
  static final int CALL_CAT_URL_MODE = 99;

  private static final String GET_SIGN_STATUS_URL = LOGIN_DOMAIN_URL + "java/redenvelopeApi/getSignStatus";
  /**
   * GET_SIGN_STATUS_URL_MODE (100) and SIGN_IN_URL_MODE (101) point at two separate
   * java/redenvelopeApi paths. Reading the sign-in status and submitting a sign-in therefore use
   * different modes.
   */
  static final int GET_SIGN_STATUS_URL_MODE = 100;

  private static final String SIGN_IN_URL = LOGIN_DOMAIN_URL + "java/redenvelopeApi/sign";
  static final int SIGN_IN_URL_MODE = 101;
  private static final String QUERY_ORDER_NEW_EST_POSITION_URL = LOGIN_DOMAIN_URL + "java/maps/queryOrderNewestPosition";
  static final int QUERY_ORDER_NEW_EST_POSITION_URL_MODE = 102;
  private static final String GET_VERSION_URL = LOGIN_DOMAIN_URL + "java/system/version";

  static final int GET_VERSION_URL_MODE = 103;
  private static final String AD_URL = LOGIN_DOMAIN_URL + "java/system/ad";

  static final int AD_URL_MODE = 104;
  private static final String CONFIRM_RED_PACKETS_URL = LOGIN_DOMAIN_URL + "java/redenvelopeApi/confirmRedPackets";
  static final int CONFIRM_RED_PACKETS_URL_MODE = 105;
  /**
   * 人脸识别成功时通知服务器
   */
  private static final String FACE_SUCCESS_OK_URL = LOGIN_DOMAIN_URL + "java/face/faceSucessOk";
  /**
   * The face modes 112–114 are package-private, while FACE_RECOGNITION_MODE (576) further down is
   * public. Code outside the package can name only the latter.
   */
  static final int FACE_SUCCESS_OK_URL_MODE = 112;
  private static final String REALNAME_FACE_PAY_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/realname_face_pay";
  static final int REALNAME_FACE_PAY_URL_MODE = 113;
  private static final String FACE_STATUS_URL = LOGIN_DOMAIN_URL + "java/face/faceStatus";
  static final int FACE_STATUS_URL_MODE = 114;
  private static final String STORE_MAIN_URL = LOGIN_DOMAIN_URL + "java/system/passenger/main/store";
  static final int STORE_MAIN_URL_MODE = 115;
  private static final String ACTIVITYS_WALLET_URL = LOGIN_DOMAIN_URL + "v1/passenger/wallet/activitys";
  static final int ACTIVITYS_WALLET_URL_MODE = 116;
  private static final String FIND_SETTING_URL = LOGIN_DOMAIN_URL + "v1/passenger/setting/find";
  static final int FIND_SETTING_URL_MODE = 117;
  private static final String ORDER_AMOUNT_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/amount";
  static final int ORDER_AMOUNT_URL_MODE = 118;
  private static final String FEE_DETAILS_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/fee_details";
  static final int FEE_DETAILS_URL_MODE = 120;
  private static final String DRIVER_REGISTER_URL = LOGIN_DOMAIN_URL + "sfc/base/driverRegister";
  static final int DRIVER_REGISTER_URL_MODE = 121;

  private static final String GRAPHQL_URL = LOGIN_DOMAIN_URL + "sfc/graphql";
  /**
   * GRAPHQL_URL_MODE (128) resolves through getUrl to an address. The GRAPHQL_*_QUERY_MODE values
   * in the 1280 range resolve through getQueryPara to query texts instead. Passing either kind to
   * the other method yields the empty string.
   */
  static final int GRAPHQL_URL_MODE = 128;

  private static final String ADD_COMMON_ROUTE_URL = LOGIN_DOMAIN_URL + "sfc/base/addCommonRoute";
  static final int ADD_COMMON_ROUTE_URL_MODE = 129;
  private static final String UPDATE_COMMON_ROUTE_URL = LOGIN_DOMAIN_URL + "sfc/base/updateCommentRoute";
  static final int UPDATE_COMMON_ROUTE_URL_MODE = 130;
  private static final String DELETE_COMMON_ROUTE_URL = LOGIN_DOMAIN_URL + "sfc/base/deleteCommentRoute";
  static final int DELETE_COMMON_ROUTE_URL_MODE = 131;
  private static final String GET_PRICE_URL = LOGIN_DOMAIN_URL + "sfc/price/getPrice";
  static final int GET_PRICE_URL_MODE = 132;
  private static final String PASSENGER_RELEASE_ROUTE_URL = LOGIN_DOMAIN_URL + "sfc/passenger/releaseRoute";
  static final int PASSENGER_RELEASE_ROUTE_URL_MODE = 133;
  private static final String DRIVER_RELEASE_ROUTE_URL = LOGIN_DOMAIN_URL + "sfc/driver/releaseRoute";
  static final int DRIVER_RELEASE_ROUTE_URL_MODE = 134;
  private static final String MAIN_UPDATE_URL = LOGIN_DOMAIN_URL + "java/system/passenger/mainupdate";
  static final int MAIN_UPDATE_URL_MODE = 135;
  private static final String MAIN_STORE_UPDATE_URL = LOGIN_DOMAIN_URL + "java/system/passenger/main/storeupdate";
  static final int MAIN_STORE_UPDATE_URL_MODE = 136;
  private static final String SELECTION_PASSENGER_URL = LOGIN_DOMAIN_URL + "sfc/passenger/selection";
  static final int SELECTION_PASSENGER_URL_MODE = 137;
  private static final String INVITE_OTHERS_URL = LOGIN_DOMAIN_URL + "sfc/base/inviteOthers";
  static final int INVITE_OTHERS_URL_MODE = 144;
  private static final String SELECTION_DRIVER_URL = LOGIN_DOMAIN_URL + "sfc/driver/selection";
  static final int SELECTION_DRIVER_URL_MODE = 145;
  private static final String PASSENGER_INVITE_MSG_URL = LOGIN_DOMAIN_URL + "sfc/passenger/invite/msg";
  static final int PASSENGER_INVITE_MSG_URL_MODE = 146;
  private static final String DRIVER_INVITE_MSG_URL = LOGIN_DOMAIN_URL + "sfc/driver/invite/msg";
  static final int DRIVER_INVITE_MSG_URL_MODE = 147;
  private static final String PASSENGER_INVITE_PROCESS = LOGIN_DOMAIN_URL + "sfc/passenger/invite/process";
  static final int PASSENGER_INVITE_PROCESS_MODE = 148;
  private static final String DRIVER_INVITE_PROCESS = LOGIN_DOMAIN_URL + "sfc/driver/invite/process";
  static final int DRIVER_INVITE_PROCESS_MODE = 149;
  private static final String PAY_MESSAGE_URL = LOGIN_DOMAIN_URL + "sfc/price/PayMessage";
  static final int PAY_MESSAGE_URL_MODE = 150;
  private static final String PAY_BALANCE_URL = LOGIN_DOMAIN_URL + "sfc/price/payBalance";
  static final int PAY_BALANCE_URL_MODE = 151;
  /**
   * Only PAY_ALIPAY_URL and PAY_WX_URL are built on SYS_MAIN_DAKA_URL. Every other relative path
   * in getUrl hangs off LOGIN_DOMAIN_URL, and VERIFY_ID_CARD_URL is absolute on its own host.
   * getUrl can therefore return addresses on three different hosts.
   */
  private static final String PAY_ALIPAY_URL = SYS_MAIN_DAKA_URL + "xxpay-client/sfc/aliPay";
  static final int PAY_ALIPAY_URL_MODE = 152;
  private static final String PAY_WX_URL = SYS_MAIN_DAKA_URL + "xxpay-client/sfc/wxPay";
  static final int PAY_WX_URL_MODE = 153;
  private static final String COMPLETE_ORDER_INFO_URL = LOGIN_DOMAIN_URL + "sfc/passenger/order/completeOrderInfo";
  /**
   * Most mode runs begin at a multiple of 16, for example 16–21, 128–137, 288–291 and 512–521, so
   * 288 starts a new run after the 272–281 block. Any unused int would work as a mode. The
   * compiler rejects only a value that repeats an existing label in the same switch.
   */
  static final int COMPLETE_ORDER_INFO_URL_MODE = 288;
  private static final String PASSENGER_COMMENT_URL = LOGIN_DOMAIN_URL + "sfc/passenger/order/comment";
  static final int PASSENGER_COMMENT_URL_MODE = 289;
  private static final String PASSENGER_ORDER_DETAILS_URL = LOGIN_DOMAIN_URL + "sfc/passenger/order/orderDetails";
  static final int PASSENGER_ORDER_DETAILS_URL_MODE = 290;
  private static final String PASSENGER_ADD_TIP_URL = LOGIN_DOMAIN_URL + "sfc/passenger/addTip";
  static final int PASSENGER_ADD_TIP_URL_MODE = 291;

  /**
   * These public strings are complete addresses with no mode and no case in getUrl, so getUrl can
   * never return them, and code using them has to read the field itself. Because they are
   * compile-time constants, their text is copied into any class that reads them.
   */
  public static final String SFC_PASSENGER_PRICE_CONFIRMORDER = LOGIN_DOMAIN_URL + "sfc/price/confirmOrder";
  public static final String SFC_PASSENGER_SHUTTLE_INFO = LOGIN_DOMAIN_URL + "sfc/passenger/shuttle/info";
  public static final String SFC_PASSENGER_SHUTTLE_LIST = LOGIN_DOMAIN_URL + "sfc/passenger/shuttle/list";

  /**
   * Holds the same text as DRIVER_RELEASE_ROUTE_URL (mode 134), but the two are separate
   * constants; changing one leaves the other as it was.
   */
  public static final String SFC_DRIVER_RELEASE_ROUTE = LOGIN_DOMAIN_URL + "sfc/driver/releaseRoute";
  public static final String SFC_DRIVER_TIME_ROUTE_DELETE = LOGIN_DOMAIN_URL + "sfc/driver/timeRoute/delete";
  public static final String SFC_DRIVER_TIME_ROUTE_RELEASE = LOGIN_DOMAIN_URL + "sfc/driver/timeRoute/release";
  /**
   * SELECTION and SELECTION_BY_ID are distinct addresses, as are the delete, release and update
   * ones. None of the timeRoute addresses can be reached through a mode number.
   */
  public static final String SFC_DRIVER_TIME_ROUTE_SELECTION = LOGIN_DOMAIN_URL + "sfc/driver/timeRoute/selection";
  public static final String SFC_DRIVER_TIME_ROUTE_SELECTION_BY_ID = LOGIN_DOMAIN_URL + "sfc/driver/timeRoute/selectionById";
  public static final String SFC_DRIVER_TIME_ROUTE_UPDATE = LOGIN_DOMAIN_URL + "sfc/driver/timeRoute/update";



  /**
   * 百度身份证识别
   */
  public static final int VERIFY_ID_CARD_MODE = 512;
  /**
   * An absolute address on a separate external host, not built from LOGIN_DOMAIN_URL, so changing
   * the base address does not move it. getUrl(512) returns it exactly as written.
   */
  private static final String VERIFY_ID_CARD_URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
  /**
   * 更换头像
   */
  public static final int CHANGE_USER_HEAD_MODE = 513;
  /**
   * The personal-profile modes run from 513 to 521 without gaps: head image, nickname, three
   * address operations, then four emergency-contact operations. Each one has its own case in
   * getUrl.
   */
  private static final String CHANGE_USER_HEAD_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/head_image/update";
  /**
   * 更换昵称
   */
  public static final int CHANGE_USER_NAME_MODE = 514;
  private static final String CHANGE_USER_NAME_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/nickname/update";
  /**
   * 获取个人设置常用地址信息
   */
  public static final int GET_USER_ADDRESS_MODE = 515;
  private static final String GET_USER_ADDRESS_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/address/get";
  /**
   * 添加常用地址
   */
  public static final int ADD_USER_ADDRESS_MODE = 516;
  private static final String ADD_USER_ADDRESS_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/address/add";
  /**
   * 修改常用地址信息
   */
  public static final int CHANGE_USER_ADDRESS_MODE = 517;
  private static final String CHANGE_USER_ADDRESS_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/address/update";
  /**
   * 获取紧急联系人
   */
  public static final int GET_EMERGENCY_CONTACT_MODE = 518;
  private static final String GET_EMERGENCY_CONTACT_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/emergency_people/get";
  /**
   * 添加紧急联系人
   */
  public static final int ADD_CONTACT_MODE = 519;
  /**
   * Get, add, delete and update of emergency contacts use four separate addresses (modes 518–521).
   * Each operation is chosen by its mode, not by a parameter.
   */
  private static final String ADD_CONTACT_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/emergency_people/add";
  /**
   * 删除紧急联系人
   */
  public static final int DELE_CONTACT_MODE = 520;
  private static final String DELE_CONTACT_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/emergency_people/delete";
  /**
   * 修改紧急联系人
   */
  public static final int UPDATE_CONTACT_MODE = 521;
  private static final String UPDATE_CONTACT_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/emergency_people/update";

  /**
   * 绑定支付账号
   */
  public static final int BIND_WX_MODE = 528;
  private static final String BIND_WX_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/pay/bind";

  /**
   * 获取支付宝用户信息
   */
  public static final int GET_ALI_MODE = 529;
  private static final String GET_ALI_URL = LOGIN_DOMAIN_URL + "v1/auth/alipay/user/base";

  /**
   * 修改支付宝账号名称
   */
  public static final int ChANGE_ALI_NAME_MODE = 579;
  /**
   * ChANGE_ALI_NAME_MODE is 579, although its neighbours here are 528–534. The value, not the
   * placement, decides which case matches in getUrl.
   */
  private static final String ChANGE_ALI_NAME_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/pay_bind/rename";

  /**
   * 修改密码
   */
  public static final int UPDATE_USER_PASSWORD_MODE = 530;
  private static final String UPDATE_USER_PASSWORD_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/password/update";

  /**
   * 获取商家审核状态
   */
  public static final int GET_AUDIT_STATE_MODE = 531;
  private static final String GET_AUDIT_STATE_URL = LOGIN_DOMAIN_URL + "v1/merchant/approve/status";

  /**
   * 验证手机号是否存在
   */
  public static final int CHECK_PHONE_NUM_MODE = 532;
  private static final String CHECK_PHONE_NUM_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/phone/exists";

  /**
   * 修改手机号
   */
  public static final int CHANGE_PHONE_NUM_MODE = 533;
  private static final String CHANGE_PHONE_NUM_URL = LOGIN_DOMAIN_URL + "v1/personal/passenger/phone/update";

  /**
   * 设置密码
   */
  public static final int RESET_PASSWORD_MODE = 534;
  /**
   * Three separate password addresses exist, with modes 4, 530 and 534: EDIT_PWD_URL under
   * v2/auth, UPDATE_USER_PASSWORD_URL under v1/personal, and this one under v1/passenger/member.
   * They are not aliases of one another.
   */
  private static final String RESET_PASSWORD_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/password/set";

  /**
   * 商家广告列表（已通过）
   */
  public static final int GET_AD_LIST_MODE = 535;
  private static final String GET_AD_LIST_URL = LOGIN_DOMAIN_URL + "/v2/merchant/abs/approved";

  /**
   * 商家广告列表（审核中）
   */
  public static final int GET_AD_LIST_MODE_ING = 598;
  private static final String GET_AD_LIST_MODE_ING_URL = LOGIN_DOMAIN_URL + "/v2/merchant/abs/approving";

  /**
   * 商家广告列表（未通过）
   */
  public static final int GET_AD_LIST_MODE_FAILED = 599;
  private static final String GET_AD_LIST_MODE_FAILED_URL = LOGIN_DOMAIN_URL + "/v2/merchant/abs/rejected";

  /**
   * 获取说明信息
   */
  public static final int GET_HTTP_URL_MODE = 560;
  private static final String GET_HTTP_URL_URL = LOGIN_DOMAIN_URL + "java/system/passenger/explain";

  /**
   * 注销账号
   */
  public static final int GET_PERPETUAL_LOGINOUT_MODE = 561;
  private static final String GET_PERPETUAL_LOGINOUT_URL = LOGIN_DOMAIN_URL + "java/system/writtenOff";

  /**
   * 获取商家详情
   */
  public static final int GET_STORE_DETAILS_MODE = 537;
  private static final String GET_STORE_DETAILS_URL = LOGIN_DOMAIN_URL + "v1/merchant/store";

  /**
   * 获取商家详情info
   */
  public static final int GET_VIRTUAL_STORE_DETAILS_MODE = 563;
  /**
   * GET_VIRTUAL_STORE_DETAILS_URL extends GET_STORE_DETAILS_URL by one more segment. The two have
   * different modes, 563 and 537, and getUrl returns each one separately.
   */
  private static final String GET_VIRTUAL_STORE_DETAILS_URL = LOGIN_DOMAIN_URL + "v1/merchant/store/info";

  /**
   * 更新商家详情
   */
  public static final int UPDATE_SHOP_INFO_MODE = 536;
  private static final String UPDATE_SHOP_INFO_URL = LOGIN_DOMAIN_URL + "v1/merchant/store/update";

  /**
   * 商家广告详情
   */
  public static final int GET_BUSINESS_DEAILS_MODE = 545;
  private static final String GET_BUSINESS_DEAILS_URL = LOGIN_DOMAIN_URL + "v1/merchant/ads/detail";

  /**
   * 商家已经领取的红包
   */
  public static final int GET_RED_PACKEY_MODE = 546;
  private static final String GET_RED_PACKEY_URL = LOGIN_DOMAIN_URL + "v1/merchant/ads/received";

  /**
   * 发送红包广告
   */
  public static final int SEND_RED_PACKET_AD_MODE = 544;
  private static final String SEND_RED_PACKET_AD_URL = LOGIN_DOMAIN_URL + "v1/merchant/ads/add";

  /**
   * 开启免费
   */
  public static final int POST_OPEN_FREE_MODE = 547;
  private static final String POST_OPEN_FREE_URL = LOGIN_DOMAIN_URL + "v1/merchant/activity/open";

  /**
   * 修改广告
   */
  public static final int POST_EDIT_AD_MODE = 548;
  private static final String POST_EDIT_AD_URL = LOGIN_DOMAIN_URL + "v1/merchant/ads/update";

  /**
   * 关闭免费
   */
  public static final int POST_CLOSE_FREE_MODE = 549;
  private static final String POST_CLOSE_FREE_URL = LOGIN_DOMAIN_URL + "v1/merchant/activity/close";

  /**
   * 获取出行时长充值信息
   */
  public static final int GET_TOP_UP_MODE = 550;
  private static final String GET_TOP_UP_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/travel";

  /**
   * 抵扣时长支付
   */
  public static final int POST_PAY_VOLUME_MODE = 551;
  private static final String POST_PAY_VOLUME_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/travel_pay";

  /**
   * 获取商家卡包余额
   */
  public static final int GET_STORE_BALANCE_MODE = 552;
  private static final String GET_STORE_BALANCE_URL = LOGIN_DOMAIN_URL + "java/voucher/store/balance";

  /**
   * 商家赠送代金券
   */
  public static final int POST_STORE_SEND_MODE = 553;
  private static final String POST_STORE_SEND_URL = LOGIN_DOMAIN_URL + "java/voucher/store/issue";

  /**
   * 商家充值返利
   */
  public static final int POST_REBATE_MODE = 562;
  private static final String POST_REBATE_URL = LOGIN_DOMAIN_URL + "v1/merchant/activity/rebate";

  /**
   * 订单二维码
   */
  public static final int POST_STORE_QR_MODE = 564;
  private static final String POST_STORE_QR_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/qrcode";

  /**
   * 扫描订单二维码
   */
  public static final int GET_STORE_QR_MODE = 565;
  /**
   * The QR scan address (565) extends the QR address (564) by one segment. Each has its own mode,
   * so the caller chooses between creating and scanning by the number it passes.
   */
  private static final String GET_STORE_QR_URL = LOGIN_DOMAIN_URL + "v1/passenger/order/qrcode/scan";

  /**
   * 商家活动追加
   */
  public static final int POST_RECOUP_MODE = 566;
  private static final String POST_RECOUP_URL = LOGIN_DOMAIN_URL + "v1/merchant/activity/recoup";

  /**
   * 查询附近热门商家接口
   */
  public static final int SEARCH_NEAR_HOT_SHOP_MODE = 567;
  private static final String SEARCH_NEAR_HOT_SHOP_URl = LOGIN_DOMAIN_URL + "v1/merchant/store/hot/query";

  /**
   * 超级会员支付
   */
  public static final int SUPER_VIP_PAY_MODE = 568;
  private static final String SUPER_VIP_PAY_URL = LOGIN_DOMAIN_URL + "v1/passenger/svip/pay";

  /**
   * 超级会员信息
   */
  public static final int SUPER_VIP_INFO_MODE = 569;
  private static final String SUPER_VIP_INFO_URL = LOGIN_DOMAIN_URL + "v1/passenger/svip/page/index";


  /**
   * 验证是否是首次修改密码
   */
  public static final int PASSWORD_IS_CODE = 577;
  /**
   * PASSWORD_IS_CODE is the int mode (577) for this URL even though it does not end in _MODE.
   * Several later modes, such as GET_HIT_LAST_TIME, GET_LOGIN_TOKEN and GET_LOGIN_WX, likewise
   * carry no suffix, so tell modes from URLs by their int type.
   */
  private static final String PASSWORD_IS_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/password/check";


  /**
   * 获取人脸识别token
   */
  public static final int FACE_RECOGNITION_MODE = 576;
  private static final String FACE_RECOGNITION_URL = LOGIN_DOMAIN_URL + "java/face/getToken";

  /**
   * 获取通知
   */
  public static final int NOTIFICATION_CENTER_MODE = 578;
  private static final String NOTIFICATION_CENTER_URL = LOGIN_DOMAIN_URL + "v1/passenger/member/notices";

  /**
   * 获取间隔时间
   */
  public static final int GET_HIT_LAST_TIME = 610;
  private static final String GET_HIT_LAST_TIME_URL = LOGIN_DOMAIN_URL + "sfc/base/intervalTime";

  /**
   * 校验Token是否有效
   */
  public static final int GET_LOGIN_TOKEN = 611;
  /**
   * GET_LOGIN_TOKEN (611) and GET_HIT_LAST_TIME (610) close the 608–611 run. That run also holds
   * 608 for the driver payment detail and 609 for the hitch chat.
   */
  private static final String GET_LOGIN_TOKEN_URL = LOGIN_DOMAIN_URL + "java/auth/passenger/valid/token";


  /**
   * 微信登录
   */
  private static final String GET_LOGIN_WX_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/wechat/login";
  /**
   * GET_LOGIN_WX (593) is declared after its URL. The run 592–601 has every value from 592 to 601
   * in use, though they are declared out of numeric order.
   */
  public static final int GET_LOGIN_WX = 593;

  /**
   * 微信登录绑定手机号
   */
  public static final int GET_LOGIN_WX_BING_PHONE = 594;
  private static final String GET_LOGIN_WX_BING_PHONE_URL = LOGIN_DOMAIN_URL + "v2/auth/passenger/wechat/bind_phone";

  /**
   * 检查是否已绑定手机号
   */
  public static final int GET_LOGIN_WX_CHECK_PHONE = 595;
  private static final String GET_LOGIN_WX_CHECK_PHONE_URL = LOGIN_DOMAIN_URL + "/v2/auth/passenger/has_phone";

  /**
   * 判断商家认证状态
   */
  public static final int GET_BUSINESS_CLAIM = 596;
  private static final String GET_BUSINESS_CLAIM_URL = LOGIN_DOMAIN_URL + "/v1/merchant/cert/claim";

  /**
   * 获取商家店铺信息
   */
  public static final int GET_BUSINESS_INFO = 597;
  private static final String GET_BUSINESS_INFO_URL = LOGIN_DOMAIN_URL + "/v1/merchant/cert/store";

  /**
   * 获取聊天信息
   */
  public static final int GET_CHAT_INFO = 592;
  private static final String GET_CHAT_INFO_URL = LOGIN_DOMAIN_URL + "/v2/passenger/order/communication";

  /**
   * 获取顺风车聊天信息
   */
  public static final int GET_HITCH_CHAT_INFO = 609;
  /**
   * GET_HITCH_CHAT_INFO (609) resolves to an sfc/base path, while GET_CHAT_INFO (592) resolves to
   * a v2/passenger/order path. The two chat modes return different addresses.
   */
  private static final String GET_HITCH_CHAT_INFO_URL = LOGIN_DOMAIN_URL + "sfc/base/communication";

  /**
   *获取个人账务详情数据
   */
  private static final String GET_DRIVER_CENTER_URL = LOGIN_DOMAIN_URL + "sfc/graphql_1568950770787";

  /**
   * GET_DRIVER_CENTER (1288) lies inside the 1280–1289 range used by the GraphQL query modes, but
   * it is a getUrl mode. getUrl(1288) returns GET_DRIVER_CENTER_URL, whose path is used exactly as
   * written, while getQueryPara(1288) falls through and returns the empty string.
   */
  static final int GET_DRIVER_CENTER = 1288;

  /**
   * 司机行程详情
   */
  private static final String GRAPHQL_DRIVER_ITINERARY_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcDriver { edges { node { sfcShareOrders (ids: [\"@2\"]) { edges { node { id, passengerPercent, passengerDepDistance, passengerDestDistance, passengerNum, carpool, state, msg, passengerCheckOff,driverTolls,driverCheckOff, sfcOrderPassenger { edges { node { departure, destination, earliestTime, latestTime, depPoint, destPoint, tip, comment, sharingApprove } } }, passengerBaseInfo { edges { node { passengerName, smallHeadImg, creditRating } } } } } } } } } } } } }";
  static final int GRAPHQL_DRIVER_ITINERARY_QUERY_MODE = 1286;

  /**
   *获取司机提现状态接口详情查看
   */
  private static final String GET_DRIVER_CENTER_DETAILS_URL = LOGIN_DOMAIN_URL + "sfc/price/paymentDetail";
  /**
   * GET_DRIVER_CENTER_DETAILS (608) and the withdrawal modes 600 and 601 are public, unlike the
   * 1288 mode above, so code outside the package can name them.
   */
  public static final int GET_DRIVER_CENTER_DETAILS = 608;

  /**
   *获取司机提现状态
   */
  private static final String GET_DRIVER_CENTER_TAKE_URL = LOGIN_DOMAIN_URL + "sfc/price/withdrawalMessage";

  public static final int GET_DRIVER_CENTER_TAKE = 600;

  /**
   *获取司机提现
   */
  private static final String GET_TAKE_MONEY_URL = LOGIN_DOMAIN_URL + "/sfc/price/withdrawal";
  public static final int GET_TAKE_MONEY = 601;
  /**
   *一键登录
   * host + uri
   **/
  static final int ACCOUNT_LOGIN_MOBILE = 1297;
  /**
   * ACCOUNT_LOGIN_MOBILE (1297) and ACCOUNT_GET_MOBILE (1296) are package-private, and getUrl
   * handles both. Their values lie above the 1280–1289 query range, so they do not clash with it.
   */
  private static final String ACCOUNT_LOGIN_MOBILE_URL = LOGIN_DOMAIN_URL + "java/auth/passenger/onekey_login";

  /**
   * 获取手机号
   * host + uri
   **/
  static final int ACCOUNT_GET_MOBILE = 1296;
  private static final String ACCOUNT_GET_MOBILE_URL = LOGIN_DOMAIN_URL + "java/system/passenger/get_mobile";

  /***
   * 司机到达出发点
   * host + uri
   **/
  static final int DRIVER_ARRIVE_URL_MODE = 258;
  /**
   * The trip-flow modes in 256–265 and 272–281 are package-private. Each of them maps in getUrl to
   * a path under sfc/driver, sfc/passenger or sfc/base.
   */
  private static final String DRIVER_ARRIVE_URL = LOGIN_DOMAIN_URL + "sfc/driver/arrive";

  /***
   * 乘客登车提醒
   * host + uri
   **/
  static final int PASSENGER_BOARDING_URL_MODE = 259;
  private static final String PASSENGER_BOARDING_URL = LOGIN_DOMAIN_URL + "sfc/passenger/boarding";

  /***
   * 乘客确认下车
   * host + uri
   **/
  static final int PASSENGER_GET_OFF_URL_MODE = 261;
  private static final String PASSENGER_GET_OFF_URL = LOGIN_DOMAIN_URL + "sfc/passenger/getoff";

  /***
   * 司机结束行程
   * host + uri
   **/
  static final int DRIVER_TRIP_END_URL_MODE = 260;
  private static final String DRIVER_TRIP_END_URL = LOGIN_DOMAIN_URL + "sfc/driver/trip/end";

  /***
   * 司机开始行程
   * host + uri
   **/
  static final int DRIVER_TRIP_START_URL_MODE = 256;
  private static final String DRIVER_TRIP_START_URL = LOGIN_DOMAIN_URL + "sfc/driver/trip/start";

  /***
   * 司机确认开始行程
   * host + uri
   **/
  static final int DRIVER_TRIP_SUCCESS_URL_MODE = 257;
  private static final String DRIVER_TRIP_SUCCESS_URL = LOGIN_DOMAIN_URL + "sfc/driver/trip/start/success";

  /***
   * 乘客取消线路
   * host + uri
   **/
  static final int PASSENGER_ROUTE_CANCEL_URL_MODE = 262;
  private static final String PASSENGER_ROUTE_CANCEL_URL = LOGIN_DOMAIN_URL + "sfc/passenger/route/cancel";

  /***
   * 司机取消线路
   * host + uri
   **/
  static final int DRIVER_ROUTE_CANCEL_URL_MODE = 263;
  private static final String DRIVER_ROUTE_CANCEL_URL = LOGIN_DOMAIN_URL + "sfc/driver/route/cancel";

  /***
   * 司机取消线路文案
   * host + uri
   **/
  static final int DRIVER_CANCEL_MESSAGE_URL_MODE = 264;
  private static final String DRIVER_CANCEL_MESSAGE_URL = LOGIN_DOMAIN_URL + "sfc/driver/route/cancelMessage";

  /***
   * 乘客取消线路文案
   * host + uri
   **/
  static final int PASSENGER_CANCEL_MESSAGE_URL_MODE = 265;
  private static final String PASSENGER_CANCEL_MESSAGE_URL = LOGIN_DOMAIN_URL + "sfc/passenger/route/cancelMessage";

  /***
   * 乘客取消订单文案
   * host + uri
   **/
  static final int PASSENGER_ORDER_CANCEL_MESSAGE_URL_MODE = 273;
  /**
   * PASSENGER_ORDER_CANCEL_MESSAGE_URL_MODE (273) is declared before
   * DRIVER_ORDER_CANCEL_MESSAGE_URL_MODE (272). Both have their own case in getUrl, so fetching
   * cancel text and cancelling use different modes.
   */
  private static final String PASSENGER_ORDER_CANCEL_MESSAGE_URL = LOGIN_DOMAIN_URL + "sfc/passenger/order/cancelMessage";

  /***
   * 乘客取消订单
   * host + uri
   **/
  static final int PASSENGER_ORDER_CANCEL_URL_MODE = 274;
  private static final String PASSENGER_ORDER_CANCEL_URL = LOGIN_DOMAIN_URL + "sfc/passenger/order/cancel";

  /***
   * 司机取消订单
   * host + uri
   **/
  static final int DRIVER_ORDER_CANCEL_URL_MODE = 275;
  private static final String DRIVER_ORDER_CANCEL_URL = LOGIN_DOMAIN_URL + "sfc/driver/order/cancel";

  /***
   * 司机确认乘客下车
   * host + uri
   **/
  static final int DRIVER_GET_OFF_URL_MODE = 276;
  /**
   * This path nests passenger under sfc/driver, which makes it a different address from
   * PASSENGER_GET_OFF_URL under sfc/passenger (mode 261). Modes 276 and 261 are not
   * interchangeable.
   */
  private static final String DRIVER_GET_OFF_URL = LOGIN_DOMAIN_URL + "sfc/driver/passenger/getoff";

  /***
   * 司机取消订单文案
   * host + uri
   **/
  static final int DRIVER_ORDER_CANCEL_MESSAGE_URL_MODE = 272;
  private static final String DRIVER_ORDER_CANCEL_MESSAGE_URL = LOGIN_DOMAIN_URL + "sfc/driver/order/cancelMessage";

  /***
   * 首页乘客数据
   * host + uri
   **/
  static final int HOME_PAGE_PASSENGER_URL_MODE = 278;
  private static final String HOME_PAGE_PASSENGER_URL = LOGIN_DOMAIN_URL + "sfc/base/homePagePassenger";


  /***
   * 首页司机数据
   * host + uri
   **/
  static final int HOME_PAGE_DRIVER_URL_MODE = 279;
  private static final String HOME_PAGE_DRIVER_URL = LOGIN_DOMAIN_URL + "sfc/base/homePageDriver";


  /***
   * 首页乘客小红点标签
   * host + uri
   **/
  static final int HOME_TAG_PASSENGER_URL_MODE = 280;
  private static final String HOME_TAG_PASSENGER_URL = LOGIN_DOMAIN_URL + "sfc/base/homeTagPassenger";

  /***
   * 首页司机小红点标签
   * host + uri
   **/
  static final int HOME_TAG_DRIVER_URL_MODE = 281;
  private static final String HOME_TAG_DRIVER_URL = LOGIN_DOMAIN_URL + "sfc/base/homeTagDriver";

  /***
   * 虚拟号码
   * host + uri
   **/
  static final int BASE_VIRTUAL_PHONE_URL_MODE = 277;
  private static final String BASE_VIRTUAL_PHONE_URL = LOGIN_DOMAIN_URL + "sfc/base/virtualPhone";


  /**
   * 常用路线
   */
  private static final String GRAPHQL_COMMONLY_USED_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcCommonRoutes (filter: \"deleted=in=0\") { edges { node { id, departure, destination, earliest, latest, routeName, depPoint, desPoint, depAdcode, desAdcode } } } } } } }";
  static final int GRAPHQL_COMMONLY_USED_QUERY_MODE = 1284;

  /**
   * 根据接口编号返回对应地址，未知编号返回空串
   */
  public static final String getUrl(int mode){
    // A plain switch: each case copies one private constant into url and breaks, so exactly one
    // assignment happens per call and the returned reference is the constant itself. Trace:
    // getUrl(134) matches DRIVER_RELEASE_ROUTE_URL_MODE and returns the driver release-route
    // address; getUrl(1284), a query mode, matches no case and returns the empty string. The
    // method is static and final, so it needs no instance and cannot be hidden by a subclass.
    String url;
    // Case labels must be distinct compile-time constants. If a new mode reuses a value already
    // listed here, compilation fails with a duplicate-label error. A value shared with
    // getQueryPara's switch would still compile, because the two switches are independent.
    switch (mode){
      case IMGCODE_URL_MODE:
        url = IMG_CODE_URL;
        break;
      case IS_IMGCODE_URL_MODE:
        url = IS_IMGCODE_URL;
        break;
      case IS_CODE_URL_MODE:
        url = IS_CODE_URL;
        break;
      case EDIT_PWD_URL_MODE:
        url = EDIT_PWD_URL;
        break;
      case IS_PWD_URL_MODE:
        url = IS_PWD_URL;
        break;
      case IS_REG_URL_MODE:
        url = IS_REG_URL;
        break;
      case VERIFY_MOBILE_URL_MODE:
        url = VERIFY_MOBILE_URL;
        break;
      case USER_INFO_URL_MODE:
        url = USER_INFO_URL;
        break;
      case EDIT_USER_URL_MODE:
        url = EDIT_USER_URL;
        break;
      case BAIDU_KEY_URL_MODE:
        url = BAIDU_KEY_URL;
        break;
      case HOST_ADDRESS:
        url = GET_HOST_ADDRESS;
        break;
      case USER_INFO_BIND_URL_MODE:
        url = USER_INFO_BIND_URL;
        break;
      case TAKES_URL_MODE:
        url = TAKES_URL;
        break;
      case DRIVERS_URL_MODE:
        url = DRIVERS_URL;
        break;
      case START_URL_MODE:
        url = START_URL;
        break;
      case ORDER_EXPECT_URL_MODE:
        url = ORDER_EXPECT_URL;
        break;
      case CANCEL_ORDER_URL_MODE:
        url = CANCEL_ORDER_URL;
        break;
      case CANCEL_FORM_URL_MODE:
        url = CANCEL_FORM_URL;
        break;
      case DETAIL_ORDER_URL_MODE:
        url = DETAIL_ORDER_URL;
        break;
      case SETTING_URL_MODE:
        url = SETTING_URL;
        break;
      case ORDER_STATUS_URL_MODE:
        url = ORDER_STATUS_URL;
        break;
      case ORDER_TRIP_URL_MODE:
        url = ORDER_TRIP_URL;
        break;
      case AMOUNT_PAY_URL_MODE:
        url = AMOUNT_PAY_URL;
        break;
      case ALIPAY_PAY_GET_URL_MODE:
        url = ALIPAY_PAY_GET_URL;
        break;
      case FREE_ORDER_GET_URL_MODE:
        url = FREE_ORDER_GET_URL;
        break;
      case WX_PAY_GET_URL_MODE:
        url = WX_PAY_GET_URL;
        break;
      case ALIPAY_PAY_GET_CHANGE_URL_MDOE:
        url = ALIPAY_PAY_GET_CHANGE_URL;
        break;
      case CALLING_TYPE_URL_MODE:
        url = CALLING_TYPE_URL;
        break;
      case REVISION_URL_MODE:
        url = REVISION_URL;
        break;
      case ORDER_CALL_URL_MODE:
        url = ORDER_CALL_URL;
        break;
      case ORDER_SET_DESTINATION_MODE:
        url = ORDER_SET_DESTINATION;
        break;
      case SAVE_POSITION_URL_MODE:
        url = SAVE_POSITION_URL;
        break;
      case QUERY_NEWSET_POSITION_URL_MODE:
        url = QUERY_NEWSET_POSITION_URL;
        break;
      case SET_ROUTE_URL_MODE:
        url = SET_ROUTE_URL;
        break;
      case LIST_ORDER_URL_MODE:
        url = LIST_ORDER_URL;
        break;
      case UNDONE_LIST_ORDER_URL_MODE:
        url = UNDONE_LIST_ORDER_URL;
        break;
      case ICON_GET_URL_MODE:
        url = ICON_GET_URL;
        break;
      case RED_SEARCH_URL_MODE:
        url = RED_SEARCH_URL;
        break;
      case RED_DETAIL_URL_MODE:
        url = RED_DETAIL_URL;
        break;
      case RED_GET_URL_MODE:
        url = RED_GET_URL;
        break;
      case RED_INFO_URL_MODE:
        url = RED_INFO_URL;
        break;
      case WX_FEE_CHARGE_URL_MODE:
        url = WX_FEE_CHARGE_URL;
        break;
      case ORDER_COMMENT_URL_MODE:
        url = ORDER_COMMENT_URL;
        break;
      case ORDER_DETAIL_INFO_URL_MODE:
        url = ORDER_DETAIL_INFO_URL;
        break;
      case ORDER_POSITIONS_URL_MODE:
        url = ORDER_POSITIONS_URL;
        break;
      case BUSINESS_CENTER_URL_MODE:
        url = BUSINESS_CENTER_SATET_URL;
        break;
      case BUSINESS_APPLY_URL_MODE:
        url = BUSINESS_APPLY_URL;
        break;
      case HOT_STORE_URL_MODE:
        url = HOT_STORE_URL;
        break;
      case ACTIVATE_SHARE_URL_MODE:
        url = ACTIVATE_SHARE_URL;
        break;
      case TO_GET_VOUCHERS_URL_MODE:
        url = TO_GET_VOUCHERS_URL;
        break;
      case PAGE_WALLET_URL_MODE:
        url = PAGE_WALLET_URL;
        break;
      case WALLET_DETAILS_URL_MODE:
        url = WALLET_DETAILS_URL;
        break;
      case WALLET_SUMMARY_URL_MODE:
        url = WALLET_SUMMARY_URL;
        break;
      case INVOICE_EXPLAIN_URL_MODE:
        url = INVOICE_EXPLAIN_URL;
        break;
      case VOUCHER_LIST_URL_MODE:
        url = VOUCHER_LIST_URL;
        break;
      case WITHDRAW_REDPACK_URL_MODE:
        url = WITHDRAW_REDPACK_URL;
        break;
      case WITHDRAW_REDPACK_SUBMIT_URL_MODE:
        url = WITHDRAW_REDPACK_SUBMIT_URL;
        break;
      case WITHDRAW_GOLD_SUBMIT_URL_MODE:
        url = WITHDRAW_GOLD_SUBMIT_URL;
        break;
      case WITHDRAW_GOLD_URL_MODE:
        url = WITHDRAW_GOLD_URL;
        break;
      case PASSENGER_MAIN_URL_MODE:
        url = PASSENGER_MAIN_URL;
        break;
      case PASSENGER_MAIN_ORDER_URL_MODE:
        url = PASSENGER_MAIN_ORDER_URL;
        break;
      case MAIN_DESTINATION_URL_MODE:
        url = MAIN_DESTINATION_URL;
        break;
      case CALL_CAT_URL_MODE:
        url = CALL_CAT_URL;
        break;
      case GET_SIGN_STATUS_URL_MODE:
        url = GET_SIGN_STATUS_URL;
        break;
      case SIGN_IN_URL_MODE:
        url = SIGN_IN_URL;
        break;
      case QUERY_ORDER_NEW_EST_POSITION_URL_MODE:
        url = QUERY_ORDER_NEW_EST_POSITION_URL;
        break;
      case GET_VERSION_URL_MODE:
        url = GET_VERSION_URL;
        break;
      case AD_URL_MODE:
        url = AD_URL;
        break;
      case CONFIRM_RED_PACKETS_URL_MODE:
        url = CONFIRM_RED_PACKETS_URL;
        break;
      case FACE_SUCCESS_OK_URL_MODE:
        url = FACE_SUCCESS_OK_URL;
        break;
      case REALNAME_FACE_PAY_URL_MODE:
        url = REALNAME_FACE_PAY_URL;
        break;
      case FACE_STATUS_URL_MODE:
        url = FACE_STATUS_URL;
        break;
      case STORE_MAIN_URL_MODE:
        url = STORE_MAIN_URL;
        break;
      case ACTIVITYS_WALLET_URL_MODE:
        url = ACTIVITYS_WALLET_URL;
        break;
      case FIND_SETTING_URL_MODE:
        url = FIND_SETTING_URL;
        break;
      case ORDER_AMOUNT_URL_MODE:
        url = ORDER_AMOUNT_URL;
        break;
      // RESOURCE_ICON_URL_MODE (119) is handled here between 118 and 120, although it is declared
      // far above, beside the icon type strings.
      case RESOURCE_ICON_URL_MODE:
        url = RESOURCE_ICON_URL;
        break;
      case FEE_DETAILS_URL_MODE:
        url = FEE_DETAILS_URL;
        break;
      case DRIVER_REGISTER_URL_MODE:
        url = DRIVER_REGISTER_URL;
        break;
      case GRAPHQL_URL_MODE:
        url = GRAPHQL_URL;
        break;
      case ADD_COMMON_ROUTE_URL_MODE:
        url = ADD_COMMON_ROUTE_URL;
        break;
      case UPDATE_COMMON_ROUTE_URL_MODE:
        url = UPDATE_COMMON_ROUTE_URL;
        break;
      case DELETE_COMMON_ROUTE_URL_MODE:
        url = DELETE_COMMON_ROUTE_URL;
        break;
      case GET_PRICE_URL_MODE:
        url = GET_PRICE_URL;
        break;
      case PASSENGER_RELEASE_ROUTE_URL_MODE:
        url = PASSENGER_RELEASE_ROUTE_URL;
        break;
      case DRIVER_RELEASE_ROUTE_URL_MODE:
        url = DRIVER_RELEASE_ROUTE_URL;
        break;
      case MAIN_UPDATE_URL_MODE:
        url = MAIN_UPDATE_URL;
        break;
      case MAIN_STORE_UPDATE_URL_MODE:
        url = MAIN_STORE_UPDATE_URL;
        break;
      case SELECTION_PASSENGER_URL_MODE:
        url = SELECTION_PASSENGER_URL;
        break;
      case INVITE_OTHERS_URL_MODE:
        url = INVITE_OTHERS_URL;
        break;
      case SELECTION_DRIVER_URL_MODE:
        url = SELECTION_DRIVER_URL;
        break;
      case PASSENGER_INVITE_MSG_URL_MODE:
        url = PASSENGER_INVITE_MSG_URL;
        break;
      case DRIVER_INVITE_MSG_URL_MODE:
        url = DRIVER_INVITE_MSG_URL;
        break;
      case PASSENGER_INVITE_PROCESS_MODE:
        url = PASSENGER_INVITE_PROCESS;
        break;
      case DRIVER_INVITE_PROCESS_MODE:
        url = DRIVER_INVITE_PROCESS;
        break;
      case PAY_MESSAGE_URL_MODE:
        url = PAY_MESSAGE_URL;
        break;
      case PAY_BALANCE_URL_MODE:
        url = PAY_BALANCE_URL;
        break;
      // These two cases are the only ones that return addresses on the payment base,
      // SYS_MAIN_DAKA_URL.
      case PAY_ALIPAY_URL_MODE:
        url = PAY_ALIPAY_URL;
        break;
      case PAY_WX_URL_MODE:
        url = PAY_WX_URL;
        break;
      case DRIVER_TRIP_START_URL_MODE:
        url = DRIVER_TRIP_START_URL;
        break;
      case DRIVER_TRIP_SUCCESS_URL_MODE:
        url = DRIVER_TRIP_SUCCESS_URL;
        break;
      case DRIVER_ARRIVE_URL_MODE:
        url = DRIVER_ARRIVE_URL;
        break;
      case PASSENGER_BOARDING_URL_MODE:
        url = PASSENGER_BOARDING_URL;
        break;
      case DRIVER_TRIP_END_URL_MODE:
        url = DRIVER_TRIP_END_URL;
        break;
      case PASSENGER_GET_OFF_URL_MODE:
        url = PASSENGER_GET_OFF_URL;
        break;
      case PASSENGER_ROUTE_CANCEL_URL_MODE:
        url = PASSENGER_ROUTE_CANCEL_URL;
        break;
      case DRIVER_ROUTE_CANCEL_URL_MODE:
        url = DRIVER_ROUTE_CANCEL_URL;
        break;
      case DRIVER_CANCEL_MESSAGE_URL_MODE:
        url = DRIVER_CANCEL_MESSAGE_URL;
        break;
      case PASSENGER_CANCEL_MESSAGE_URL_MODE:
        url = PASSENGER_CANCEL_MESSAGE_URL;
        break;
      case DRIVER_ORDER_CANCEL_MESSAGE_URL_MODE:
        url = DRIVER_ORDER_CANCEL_MESSAGE_URL;
        break;
      case PASSENGER_ORDER_CANCEL_MESSAGE_URL_MODE:
        url = PASSENGER_ORDER_CANCEL_MESSAGE_URL;
        break;
      case PASSENGER_ORDER_CANCEL_URL_MODE:
        url = PASSENGER_ORDER_CANCEL_URL;
        break;
      case DRIVER_ORDER_CANCEL_URL_MODE:
        url = DRIVER_ORDER_CANCEL_URL;
        break;
      case DRIVER_GET_OFF_URL_MODE:
        url = DRIVER_GET_OFF_URL;
        break;
      case BASE_VIRTUAL_PHONE_URL_MODE:
        url = BASE_VIRTUAL_PHONE_URL;
        break;
      case HOME_PAGE_PASSENGER_URL_MODE:
        url = HOME_PAGE_PASSENGER_URL;
        break;
      case HOME_PAGE_DRIVER_URL_MODE:
        url = HOME_PAGE_DRIVER_URL;
        break;
      case HOME_TAG_PASSENGER_URL_MODE:
        url = HOME_TAG_PASSENGER_URL;
        break;
      case HOME_TAG_DRIVER_URL_MODE:
        url = HOME_TAG_DRIVER_URL;
        break;
      case COMPLETE_ORDER_INFO_URL_MODE:
        url = COMPLETE_ORDER_INFO_URL;
        break;
      case PASSENGER_COMMENT_URL_MODE:
        url = PASSENGER_COMMENT_URL;
        break;
      case PASSENGER_ORDER_DETAILS_URL_MODE:
        url = PASSENGER_ORDER_DETAILS_URL;
        break;
      case PASSENGER_ADD_TIP_URL_MODE:
        url = PASSENGER_ADD_TIP_URL;
        break;
      // The one case that returns an absolute address on its own external host, independent of
      // both base constants.
      case VERIFY_ID_CARD_MODE:
        url = VERIFY_ID_CARD_URL;
        break;
      case CHANGE_USER_HEAD_MODE:
        url = CHANGE_USER_HEAD_URL;
        break;
      case CHANGE_USER_NAME_MODE:
        url = CHANGE_USER_NAME_URL;
        break;
      case GET_USER_ADDRESS_MODE:
        url = GET_USER_ADDRESS_URL;
        break;
      case ADD_USER_ADDRESS_MODE:
        url = ADD_USER_ADDRESS_URL;
        break;
      case CHANGE_USER_ADDRESS_MODE:
        url = CHANGE_USER_ADDRESS_URL;
        break;
      case GET_EMERGENCY_CONTACT_MODE:
        url = GET_EMERGENCY_CONTACT_URL;
        break;
      case ADD_CONTACT_MODE:
        url = ADD_CONTACT_URL;
        break;
      case DELE_CONTACT_MODE:
        url = DELE_CONTACT_URL;
        break;
      case UPDATE_CONTACT_MODE:
        url = UPDATE_CONTACT_URL;
        break;
      case BIND_WX_MODE:
        url = BIND_WX_URL;
        break;
      case GET_ALI_MODE:
        url = GET_ALI_URL;
        break;
      case UPDATE_USER_PASSWORD_MODE:
        url = UPDATE_USER_PASSWORD_URL;
        break;
      case GET_AUDIT_STATE_MODE:
        url = GET_AUDIT_STATE_URL;
        break;
      case CHECK_PHONE_NUM_MODE:
        url = CHECK_PHONE_NUM_URL;
        break;
      case CHANGE_PHONE_NUM_MODE:
        url = CHANGE_PHONE_NUM_URL;
        break;
      case RESET_PASSWORD_MODE:
        url = RESET_PASSWORD_URL;
        break;
      case GET_AD_LIST_MODE:
        url = GET_AD_LIST_URL;
        break;
      case UPDATE_SHOP_INFO_MODE:
        url = UPDATE_SHOP_INFO_URL;
        break;
      case GET_STORE_DETAILS_MODE:
        url = GET_STORE_DETAILS_URL;
        break;
      case SEND_RED_PACKET_AD_MODE:
        url = SEND_RED_PACKET_AD_URL;
        break;
      case GET_BUSINESS_DEAILS_MODE:
        url = GET_BUSINESS_DEAILS_URL;
        break;
      case GET_RED_PACKEY_MODE:
        url = GET_RED_PACKEY_URL;
        break;
      case POST_OPEN_FREE_MODE:
        url = POST_OPEN_FREE_URL;
        break;
      case POST_EDIT_AD_MODE:
        url = POST_EDIT_AD_URL;
        break;
      case POST_CLOSE_FREE_MODE:
        url = POST_CLOSE_FREE_URL;
        break;
      case GET_TOP_UP_MODE:
        url = GET_TOP_UP_URL;
        break;
      case POST_PAY_VOLUME_MODE:
        url = POST_PAY_VOLUME_URL;
        break;
      case GET_STORE_BALANCE_MODE:
        url = GET_STORE_BALANCE_URL;
        break;
      case POST_STORE_SEND_MODE:
        url = POST_STORE_SEND_URL;
        break;
      case GET_HTTP_URL_MODE:
        url = GET_HTTP_URL_URL;
        break;
      case GET_PERPETUAL_LOGINOUT_MODE:
        url = GET_PERPETUAL_LOGINOUT_URL;
        break;
      case POST_REBATE_MODE:
        url = POST_REBATE_URL;
        break;
      case GET_VIRTUAL_STORE_DETAILS_MODE:
        url = GET_VIRTUAL_STORE_DETAILS_URL;
        break;
      case POST_STORE_QR_MODE:
        url = POST_STORE_QR_URL;
        break;
      case GET_STORE_QR_MODE:
        url = GET_STORE_QR_URL;
        break;
      case POST_RECOUP_MODE:
        url = POST_RECOUP_URL;
        break;
      case SEARCH_NEAR_HOT_SHOP_MODE:
        url = SEARCH_NEAR_HOT_SHOP_URl;
        break;
      case SUPER_VIP_PAY_MODE:
        url = SUPER_VIP_PAY_URL;
        break;
      case SUPER_VIP_INFO_MODE:
        url = SUPER_VIP_INFO_URL;
        break;
      case FACE_RECOGNITION_MODE:
        url = FACE_RECOGNITION_URL;
        break;
      case PASSWORD_IS_CODE:
        url = PASSWORD_IS_URL;
        break;
      case NOTIFICATION_CENTER_MODE:
        url = NOTIFICATION_CENTER_URL;
        break;
      case ChANGE_ALI_NAME_MODE:
        url = ChANGE_ALI_NAME_URL;
        break;
      case GET_CHAT_INFO:
        url = GET_CHAT_INFO_URL;
        break;
      case GET_LOGIN_WX:
        url = GET_LOGIN_WX_URL;
        break;
      case GET_LOGIN_WX_BING_PHONE:
        url = GET_LOGIN_WX_BING_PHONE_URL;
        break;
      case GET_LOGIN_WX_CHECK_PHONE:
        url = GET_LOGIN_WX_CHECK_PHONE_URL;
        break;
      case GET_BUSINESS_CLAIM:
        url = GET_BUSINESS_CLAIM_URL;
        break;
      case GET_BUSINESS_INFO:
        url = GET_BUSINESS_INFO_URL;
        break;
      case GET_AD_LIST_MODE_ING:
        url = GET_AD_LIST_MODE_ING_URL;
        break;
      case GET_AD_LIST_MODE_FAILED:
        url = GET_AD_LIST_MODE_FAILED_URL;
        break;
      case GET_DRIVER_CENTER_TAKE:
        url = GET_DRIVER_CENTER_TAKE_URL;
        break;
      case GET_TAKE_MONEY:
        url = GET_TAKE_MONEY_URL;
        break;
      case GET_DRIVER_CENTER_DETAILS:
        url = GET_DRIVER_CENTER_DETAILS_URL;
        break;
      case GET_HITCH_CHAT_INFO:
        url = GET_HITCH_CHAT_INFO_URL;
        break;
      case GET_HIT_LAST_TIME:
        url = GET_HIT_LAST_TIME_URL;
        break;
      case GET_LOGIN_TOKEN:
        url = GET_LOGIN_TOKEN_URL;
        break;
      // GET_DRIVER_CENTER (1288) is the only 1280-range value in this switch; the other values
      // from 1280 to 1289 belong to getQueryPara.
      case GET_DRIVER_CENTER:
        url = GET_DRIVER_CENTER_URL;
        break;
      case ACCOUNT_GET_MOBILE:
        url = ACCOUNT_GET_MOBILE_URL;
        break;
      case ACCOUNT_LOGIN_MOBILE:
        url = ACCOUNT_LOGIN_MOBILE_URL;
        break;
      // Any int without a case lands here, including zero, negatives and the GraphQL query modes.
      // The caller gets an empty string rather than null or an exception, so detecting an
      // unhandled mode means testing for an empty string.
      default:
        url = "";
        break;
    }
    return url;
  }

  /**
   * 根据查询编号返回对应的 GraphQL 查询语句，未知编号返回空串
   */
  public String getQueryPara(int mode){
    // query starts as the empty string because this switch has no default branch, so any mode
    // without a case returns the empty string rather than null. Without this initialiser the
    // compiler would reject the return, since query might be unassigned. Unlike getUrl this is an
    // instance method, so a caller needs an UrlConstants object even though only static constants
    // are read.
    String query = "";
    switch (mode){
      // The labels and query fields used below are declared after this method. That is legal
      // because forward-reference limits apply only to field initialisers, and the labels are
      // compile-time constants wherever they sit in the class.
      case GRAPHQL_COMMONLY_USED_QUERY_MODE:
        query = GRAPHQL_COMMONLY_USED_QUERY;
        break;
      case GRAPHQL_CHECK_OWNER_QUERY_MODE:
        query = GRAPHQL_CHECK_OWNER_QUERY;

        break;
      case GRAPHQL_HOME_PAGE_QUERY_MODE:
        query = GRAPHQL_HOME_PAGE_QUERY;

        break;
      case GRAPHQL_PASSANGER_HOME_PAGE_QUERY_MODE:
        query = GRAPHQL_PASSANGER_HOME_PAGE_QUERY;

        break;
      case GRAPHQL_TRIP_LIST_ORDER_QUERY_MODE:
        query = GRAPHQL_TRIP_LIST_ORDER_QUERY;

        break;
      case GRAPHQL_CHECK_AND_HOME_PAGE_QUERY_MODE:
        query = GRAPHQL_CHECK_AND_HOME_PAGE_QUERY;

        break;
      case GRAPHQL_PASSENGER_ITINERARY_QUERY_MODE:
        query = GRAPHQL_PASSENGER_ITINERARY_QUERY;

        break;
        case GRAPHQL_DRIVER_ITINERARY_QUERY_MODE:
        query = GRAPHQL_DRIVER_ITINERARY_QUERY;

        break;
      // GET_DRIVER_QUERY (1289) maps to DRIVER_CENTER_QUERY, and the two names share no common
      // stem. The pairing exists only in this case.
      case GET_DRIVER_QUERY:
        query = DRIVER_CENTER_QUERY;
        break;
    }
    return query;
  }

   static final int GET_DRIVER_QUERY = 1289;
  /**
   * 司机车主中心的数据
   *
   */
  private static final String DRIVER_CENTER_QUERY = "query { sfcDriver (ids: [\"sfcDriverId\"]) { edges { node { balance, count, score, scoreTimes, sfcShareRoutes (filter: \"state=in=(1,2)\", sort: \"earliestTime\") { edges { node { id, state, departure, destination, earliestTime, routeId } } }, sfcShareOrders (filter: \"state=in=(0,3,5,8,9)\", first: \"3\", after: \"@@\", sort: \"-updatedAt\") { edges { node { id, routeId, orderMatchTime, passengerNum, carpool, driverAmount, state,updatedAt ,cancelMessage,acountCenterMsg, sfcOrderPassenger  { edges { node { departure, destination, depPoint, destPoint, earliestTime } } } } }, pageInfo { totalRecords, startCursor, endCursor, hasNextPage } } } } } }";


  /**
   * 首页司机车主认证和数据获取
   */
  private static final String GRAPHQL_CHECK_AND_HOME_PAGE_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { isSfc, isRealName, sfcDriver { edges { node { id, state, comments, sfcShareRoutes (filter: \"state=in=(1,2)\") { edges { node { state, driverRouteState, departure, destination, earliestTime, id, peopleNum, sharingApprove, overNum ,passengerSharingApprove } } } } } }, sfcCommonRoutes (filter: \"deleted=in=0\") { edges { node { id, departure, destination, earliest, latest, routeName, depPoint, desPoint, depAdcode, desAdcode } } } } } } }";
  static final int GRAPHQL_CHECK_AND_HOME_PAGE_QUERY_MODE = 1282;
  /**
   * 首页司机车主认证
   */
  private static final String GRAPHQL_CHECK_OWNER_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { isSfc, isRealName, sfcDriver { edges { node { id, state, comment } } } } } } }";
  static final int GRAPHQL_CHECK_OWNER_QUERY_MODE = 1280;
  /**
   * 首页数据获取
   */
  private static final String GRAPHQL_HOME_PAGE_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcCommonRoutes (filter: \"deleted=in=0\", first: \"2\", after: \"0\") { edges { node { id, departure, destination, earliest, latest, routeName, depPoint, desPoint, depAdcode, desAdcode } }, pageInfo { totalRecords, startCursor, endCursor, hasNextPage } }, sfcDriver { edges { node { sfcShareRoutes (filter: \"state=in=(1,2)\") { edges { node { state, departure, destination, earliestTime, id} } } } } } } } } }";
  /**
   * GRAPHQL_HOME_PAGE_QUERY (1281) writes its paging arguments, first "2" and after "0", into the
   * text rather than as placeholders. getQueryPara returns it unchanged, so this method offers no
   * way to request a different page.
   */
  static final int GRAPHQL_HOME_PAGE_QUERY_MODE = 1281;
  /**
   * 乘客角色下,首页数据获取
   */
  private static final String GRAPHQL_PASSANGER_HOME_PAGE_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcCommonRoutes (filter: \"deleted=in=0\") { edges { node { id, departure, destination, earliest, latest, routeName, depPoint, desPoint, depAdcode, desAdcode } } }, sfcOrderPassengers (filter: \"state=in=(1,2)\") { edges { node { id, earliestTime, peopleNum, sharingApprove, departure, destination, state, passengerRouteState, orderId } } } } } } }";
  /**
   * GRAPHQL_PASSANGER_HOME_PAGE_QUERY (1283) is spelled PASSANGER both here and in getQueryPara's
   * case. Unlike 1281, it sets no paging arguments on sfcCommonRoutes, and it adds
   * sfcOrderPassengers filtered with state=in=(1,2).
   */
  static final int GRAPHQL_PASSANGER_HOME_PAGE_QUERY_MODE = 1283;
  /**
   * 行程列表数据
   */
  private static final String GRAPHQL_TRIP_LIST_ORDER_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcDriver { edges { node { sfcShareOrders (filter: \"routeId=in=@2; state=in=(1,2,4,6,7)\") { edges { node { id, passengerPercent, passengerDepDistance, passengerDestDistance, state, driverTolls, thankFee, orderMsg, sfcOrderPassenger { edges { node { departure, destination, earliestTime, latestTime, peopleNum, sharingApprove, comment } } }, passengerBaseInfo { edges { node { passengerName, smallHeadImg, creditRating } } } } } } } } } } } } }";
  static final int GRAPHQL_TRIP_LIST_ORDER_QUERY_MODE = 1287;
  /***
   * 乘客行程详情
   **/
  private static final String GRAPHQL_PASSENGER_ITINERARY_QUERY = "query { passengerBaseInfo (ids: [\"@1\"]) { edges { node { sfcShareOrders (ids: \"@2\") { edges { node {id, driverPercent, passengerDepDistance, driverDestDistance, carpool, state, orderOutTime, msg,  passengerCheckOff, tolls, showEnd, hasComment,sfcOrderPassenger { edges { node { departure, destination, earliestTime, latestTime, depPoint, destPoint, fareLeast,maxReturn } } }, sfcShareRoute { edges { node { overNum, peopleNum } } }, sfcDriver { edges { node { vehicleNo, brand, model, color, score, phone, optimal, passengerBaseInfo { edges { node { driverName, smallHeadImg } } } } } } } } } } } } }";
  static final int GRAPHQL_PASSENGER_ITINERARY_QUERY_MODE = 1285;


}
