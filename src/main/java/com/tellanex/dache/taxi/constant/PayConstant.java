/*
 * Integer payment codes one to four: WeChat, Alipay, UnionPay and balance.
 */
package com.tellanex.dache.taxi.constant;

public class PayConstant {
    public static final int WX_PAY_TYPE = 1;
    public static final int ALI_PAY_TYPE = 2;
    public static final int UNION_PAY_TYPE = 3;
    public static final int BAlANCE_PAY_TYPE = 4;
}
