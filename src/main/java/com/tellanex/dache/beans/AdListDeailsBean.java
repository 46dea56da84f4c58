/*
 * Holds one record's values as private fields, each read and written through a plain getter and
 * setter, with a nested holder for a longitude and latitude pair. Nothing is checked or derived:
 * ints and longs start at 0, and strings and the nested holder start at null until a setter fills
 * them. Implementing Serializable lets the object and its nested holder go through Java
 * serialization together. No field is transient, so every value is written.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class AdListDeailsBean implements Serializable{

    private int id;
    private String address_name;
    /**
     * The nested type implements Serializable as well. Without that, serializing this object with
     * a non-null address_point would fail with NotSerializableException.
     */
    private AddressPointBean address_point;
    private String address_alias;
    private int const_range;
    /**
     * The grant and receive counts are independent ints. No setter checks that a count stays
     * within its total, so any combination can be stored.
     */
    private int grant_total;
    private int grant_num;
    private int receive_num;
    private int receive_total;
    /**
     * The two times are longs, unlike the int counters, so they hold values past int's maximum of
     * 2,147,483,647, for example 1,500,000,000,000.
     */
    private long grant_time_on;
    private long grant_time_off;
    private int audit_status;
    private String audit_remarks;
    private int refund_amount;
    private String trick_img;
    private String ads_img;
    private int send_type;
    private String ads_slogan;
    /**
     * status and status_str are set separately and nothing keeps them in step. Updating one leaves
     * the other holding its old value.
     */
    private int status;
    private String status_str;
    private int grant_in;

    public int getGrant_in() {
        return grant_in;
    }

    public void setGrant_in(int grant_in) {
        this.grant_in = grant_in;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrick_img() {
        return trick_img;
    }

    public void setTrick_img(String trick_img) {
        this.trick_img = trick_img;
    }

    public String getAds_img() {
        return ads_img;
    }

    public void setAds_img(String ads_img) {
        this.ads_img = ads_img;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getAds_slogan() {
        return ads_slogan;
    }

    public void setAds_slogan(String ads_slogan) {
        this.ads_slogan = ads_slogan;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public AddressPointBean getAddress_point() {
        return address_point;
    }

    public void setAddress_point(AddressPointBean address_point) {
        this.address_point = address_point;
    }

    public String getAddress_alias() {
        return address_alias;
    }

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    public int getConst_range() {
        return const_range;
    }

    public void setConst_range(int const_range) {
        this.const_range = const_range;
    }

    public int getGrant_total() {
        return grant_total;
    }

    public void setGrant_total(int grant_total) {
        this.grant_total = grant_total;
    }

    public int getGrant_num() {
        return grant_num;
    }

    public void setGrant_num(int grant_num) {
        this.grant_num = grant_num;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public int getReceive_total() {
        return receive_total;
    }

    public void setReceive_total(int receive_total) {
        this.receive_total = receive_total;
    }

    public long getGrant_time_on() {
        return grant_time_on;
    }

    public void setGrant_time_on(long grant_time_on) {
        this.grant_time_on = grant_time_on;
    }

    public long getGrant_time_off() {
        return grant_time_off;
    }

    public void setGrant_time_off(long grant_time_off) {
        this.grant_time_off = grant_time_off;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_remarks() {
        return audit_remarks;
    }

    public void setAudit_remarks(String audit_remarks) {
        this.audit_remarks = audit_remarks;
    }

    /**
     * Static nested, so it holds no reference to an outer instance. It can be created on its own,
     * and serializing it does not pull in an outer object.
     */
    public static class AddressPointBean implements Serializable{

        /**
         * Stored as doubles with no range check, so any value passed to a setter is kept as given.
         */
        private double longitude;
        private double latitude;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }
}
