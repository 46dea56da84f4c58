/*
 * Text labels for airport, hot-location and advert entries, plus the merchant data key name.
 */
package com.tellanex.dache.taxi.constant;

public class HotTypeConstant {
    public final static String AIRPORT_TYPE_INFO = "机场";
    public final static String HOT_TYPE_INFO = "热门位置";
    /**
     * Joins two labels with a bar into a single string.
     */
    public final static String ADVERT_TYPE_INFO = "热门位置|广告";
    public final static String MERCHANT_PARA = "merchantPara";
}
