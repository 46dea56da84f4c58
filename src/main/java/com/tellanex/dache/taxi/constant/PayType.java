package com.tellanex.dache.taxi.constant;

public interface PayType {
    int PAY_WECHAT_TYPE = 1;//微信支付
    int PAY_ALIPAY_TYPE = 2;//支付宝

    /**
     * Values below overlap: 0 and 1 each have two names, so the meaning of a code depends on which
     * field it is read from.
     */
    int PAY_TYPE_ORDER = 1;//乘车
    int PAY_TYPE_NOT_ONLINE = 0;

    int PAY_TYPE_NOT = 0; //线下支付
    int PAY_TYPE_FREE_ORDER = 2;//空载单
    int PAY_TYPE_HAS_ONLINE = 1;//线上支付
    int PAY_TYPE_OVERTIME_PAY = 3;//超时缴费
    int PAY_UNPAID_FEE = 4; //挂单费
    int PAY_TYPE_REAL_NAME = 5;//实名认证费用

    interface TopUpType {
        int TOP_UP_FREE_TYPE = 1;
    }
}
