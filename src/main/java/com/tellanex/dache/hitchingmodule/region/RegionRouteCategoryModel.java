package com.tellanex.dache.hitchingmodule.region;

/**
 * One route tag cell of the region passenger home: the tag name, its route count as display text,
 * the route type text and, for cross-region tags, the adcode.
 */
public class RegionRouteCategoryModel {
    private String name;
    private String count;
    private String type;
    private int adcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }
}
