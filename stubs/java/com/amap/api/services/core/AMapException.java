// Plain stand-in for AMap (search services): result codes of the searches.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A required parameter is missing or wrong. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** Start and end of a walking route are too far apart. */
    public static final int CODE_AMAP_ROUTE_OUT_OF_SERVICE = 3003;
}
