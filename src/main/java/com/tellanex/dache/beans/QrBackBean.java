package com.tellanex.dache.beans;

/**
 * Data part of the trip found by its QR code: order number, id and paid fare (cents).
 */
public class QrBackBean {

    private String order_num;
    private String order_id;
    private int fact_price;

    public String getOrder_num() {
        return order_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getFact_price() {
        return fact_price;
    }
}
