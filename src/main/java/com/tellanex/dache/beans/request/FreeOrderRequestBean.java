/*
 * Request parameters holding only order_price, kept as a String; the sample comment also names
 * token, which this class does not declare.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class FreeOrderRequestBean extends RequestBean {

    /**
     * token : token
     * order_price : 订单价格
     */

    private String order_price;

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
