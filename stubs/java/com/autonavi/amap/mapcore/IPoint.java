// Plain stand-in for AMap (map renderer): an integer point in world pixel coordinates.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
