// Plain stand-in for AMap (map renderer): map option constants.
package com.amap.api.maps;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;

    private AMapOptions() {
    }
}
