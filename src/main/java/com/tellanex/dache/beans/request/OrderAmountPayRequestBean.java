/*
 * Request parameters pairing a String order_id with a long voucher_id for an order payment.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderAmountPayRequestBean extends RequestBean {

    /**
     * token : token
     * order_id : 订单id
     * voucher_id : 优惠券id
     */

    private String order_id;
    /**
     * A primitive long, so when no voucher is set the field still holds 0 rather than null.
     */
    private long voucher_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public long getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
