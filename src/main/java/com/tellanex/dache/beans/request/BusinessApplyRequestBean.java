/*
 * Request parameters for a company application: name, address text and alias, licence image path,
 * contact phone, adcode and the address coordinates. getMap passes this instance to the inherited
 * getMapParameter, so the map is built from whatever values have been set here.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

/**
 * 企业申请
 */
public class BusinessApplyRequestBean extends RequestBean {

    /**
     * name : 申请公司名称
     * address_name : 具体地址
     * license_img : 营业执照半身照路径
     * chief_phone : 法人联系电话
     */

    private String name;
    private String address_name;
    private String license_img;
    private String chief_phone;
    private String address_alias;
    /**
     * Kept as a String here, while ActivitysRequestBean holds adcode as an int.
     */
    private String adcode;
    /**
     * Boxed Double rather than double, so both coordinates stay null until set instead of reading
     * 0.0. A caller unboxing the getter result into a double gets a NullPointerException when no
     * value was set.
     */
    private Double address_longitude;
    private Double address_latitude;

    public Double getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(Double address_longitude) {
        this.address_longitude = address_longitude;
    }

    public Double getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(Double address_latitude) {
        this.address_latitude = address_latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getChief_phone() {
        return chief_phone;
    }

    public void setChief_phone(String chief_phone) {
        this.chief_phone = chief_phone;
    }

    public String getAddress_alias() {
        return address_alias;
    }

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
