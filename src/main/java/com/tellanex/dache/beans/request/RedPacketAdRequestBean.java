/*
 * Carries the form for publishing a red-packet advertisement: callers fill the private fields
 * through the setters, and getMap hands the object to RequestBean.getMapParameter, which turns
 * each field that has a matching setter into one map entry keyed by the field name.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class RedPacketAdRequestBean extends RequestBean {
    /**
     * An unset value goes into the map as the int default 0, which cannot be told apart from
     * choosing 0 on purpose.
     */
    private int send_type;// 0不限1新用户2老用户
    private int grant_num;// 发放份数 >=0
    /**
     * Both coordinates are primitive doubles, so a request whose location was never set sends 0.0
     * for each.
     */
    private double address_longitude;// 发布开口令位置经度
    private double address_latitude;// 发布开口令位置纬度
    private String address_alias;// 地址别名
    private String address_name;// 地址名称
    private int const_range;// 广告覆盖范围
    private int grant_in;// 发放时间（以小时计）
    private String ads_slogan;// 广告口令
    private String ads_img;// 广告图片
    /**
     * Boxed Double, unlike the primitive fields, so until setGrant_total is called it reaches the
     * map as a null value rather than 0.
     */
    private Double grant_total;// 发放总金额
    private int pay_type;//发红包支付方式
    private String trick_img;// 诱导图片

    public String getTrick_img() {
        return trick_img;
    }

    public void setTrick_img(String trick_img) {
        this.trick_img = trick_img;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public Double getGrant_total() {
        return grant_total;
    }

    public void setGrant_total(Double grant_total) {
        this.grant_total = grant_total;
    }

    public String getAds_img() {
        return ads_img;
    }

    public void setAds_img(String ads_img) {
        this.ads_img = ads_img;
    }

    public String getAds_slogan() {
        return ads_slogan;
    }

    public void setAds_slogan(String ads_slogan) {
        this.ads_slogan = ads_slogan;
    }

    public int getGrant_in() {
        return grant_in;
    }

    public void setGrant_in(int grant_in) {
        this.grant_in = grant_in;
    }

    public int getConst_range() {
        return const_range;
    }

    public void setConst_range(int const_range) {
        this.const_range = const_range;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_alias() {
        return address_alias;
    }

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    public double getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(double address_latitude) {
        this.address_latitude = address_latitude;
    }

    public double getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(double address_longitude) {
        this.address_longitude = address_longitude;
    }

    public int getGrant_num() {
        return grant_num;
    }

    public void setGrant_num(int grant_num) {
        this.grant_num = grant_num;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    @Override
    public Map<String, Object> getMap() {
        // Keys are the exact field names, so renaming a field such as grant_total changes the
        // parameter name sent; a field with no public setter named set plus its name, compared
        // ignoring case, would be left out of the map.
        return getMapParameter(this);
    }
}
