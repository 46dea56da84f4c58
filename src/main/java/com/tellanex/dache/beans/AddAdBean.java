/*
 * Plain holder for one ad entry's title, image, time, type, count and four figures. Each getter
 * returns its field unchanged and each setter overwrites it with no checks. It implements neither
 * Serializable nor Parcelable, so it cannot be put into an Intent extra as it stands.
 */
package com.tellanex.dache.beans;

public class AddAdBean {

    public String getAd_number_total() {
        return ad_number_total;
    }

    public void setAd_number_total(String ad_number_total) {
        this.ad_number_total = ad_number_total;
    }

    public String getAd_number_now() {
        return ad_number_now;
    }

    public void setAd_number_now(String ad_number_now) {
        this.ad_number_now = ad_number_now;
    }

    public String getAd_money_total() {
        return ad_money_total;
    }

    public void setAd_money_total(String ad_money_total) {
        this.ad_money_total = ad_money_total;
    }

    public String getAd_money_now() {
        return ad_money_now;
    }

    public void setAd_money_now(String ad_money_now) {
        this.ad_money_now = ad_money_now;
    }

    private String ad_title;
    /**
     * Typed int, unlike the text fields around it, so setAd_img takes a number rather than a
     * string.
     */
    private int ad_img;
    private String ad_time;
    private String ad_type;

    /**
     * All four figures are Strings. Any arithmetic needs parsing first, and Integer.parseInt would
     * throw on null or non-numeric text, such as an empty string.
     */
    private String ad_number_total;//投放数量
    private String ad_number_now;//未发放数量
    private String ad_money_total;//投放钱数
    private String ad_money_now;//剩余钱数

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public int getAd_img() {
        return ad_img;
    }

    public String getAd_time() {
        return ad_time;
    }

    public void setAd_time(String ad_time) {
        this.ad_time = ad_time;
    }

    public void setAd_img(int ad_img) {
        this.ad_img = ad_img;
    }

    /**
     * A separate int count. Nothing ties it to the String figures above, so the two can disagree.
     */
    private int ad_count;

    public int getAd_count() {
        return ad_count;
    }

    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }
}
