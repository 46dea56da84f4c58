/*
 * String key constants for order info and three variants of an order entry flag.
 */
package com.tellanex.dache.taxi.constant;

public class OrderConstants {
    public static final String ORRDER_INFO_PARA = "orderInfo";
    public static final String ORDER_ENTER_PARA = "orderEnter";
    public static final String ORDER_ENTER_HOME_PARA = "orderEnterHome";
    public static final String ORDER_MAIN_ENTER_HOME_PARA = "orderMainEnterHome";
}
