/*
 * Represents one voucher as Gson reads it from JSON; under default naming each field takes the
 * JSON key of the same name, and every accessor only reads or writes its field. VouchersBean
 * declares the same fields but is a separate type, so neither can be cast to the other.
 */
package com.tellanex.dache.mode.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HitchVouchersBean implements Serializable {
    private int id;
    private int state;
    /**
     * Kept as the raw string received, so no date parsing or format check happens here.
     */
    private String expire_time;
    private String vou_name;
    private String describes;
    private int vou_type;
    private int offer_amount;
    private int fact_price;
    /**
     * The JSON key is default, a Java keyword that cannot be a field name, so the annotation binds
     * that key to defaultX.
     */
    @SerializedName("default") private int defaultX;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getVou_name() {
        return vou_name;
    }

    public void setVou_name(String vou_name) {
        this.vou_name = vou_name;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getVou_type() {
        return vou_type;
    }

    public void setVou_type(int vou_type) {
        this.vou_type = vou_type;
    }

    public int getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(int offer_amount) {
        this.offer_amount = offer_amount;
    }

    public int getFact_price() {
        return fact_price;
    }

    public void setFact_price(int fact_price) {
        this.fact_price = fact_price;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }
}
