package com.tellanex.dache.cache.model;

/**
 * 常用地址实体: area, detail and tag of one saved address.
 */
public class UserAddress {

    private Long id;
    private String area;
    private String detail;
    private String tag;

    public UserAddress(Long id, String area, String detail, String tag) {
        this.id = id;
        this.area = area;
        this.detail = detail;
        this.tag = tag;
    }

    public UserAddress() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
