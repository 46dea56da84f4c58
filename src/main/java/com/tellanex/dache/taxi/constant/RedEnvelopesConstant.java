/*
 * Codes for random and amount red-envelope types, plus an info key.
 */
package com.tellanex.dache.taxi.constant;

public interface RedEnvelopesConstant {
    int RED_ENVELOPES_TYPE_RANDOM= 1;
    int RED_ENVELOPES_TYPE_AMOUNT = 2;
    String RED_INFO_BEAN_PARA = "redInfoPara";
}
