// Plain stand-in for AMap (map renderer): a custom map style. The stand-in's map has one plain
// colour, so the style data is only kept.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;
    private byte[] styleExtraData;
    private String styleDataPath;
    private String styleExtraPath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        this.styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        this.styleExtraPath = path;
        return this;
    }
}
