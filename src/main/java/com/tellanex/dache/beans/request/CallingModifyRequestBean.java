/*
 * Gathers the changes for one order, namely type, order_id, passenger_count, tip and remark, and
 * getMap passes the bean to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CallingModifyRequestBean extends RequestBean {

    private int type;
    /**
     * A String here, though CallRequestBean holds order_id as a long.
     */
    private String order_id;
    private int passenger_count;
    /**
     * An int that stays 0 when setTip is never called.
     */
    private int tip;
    private String remark;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public void setPassenger_count(int passenger_count) {
        this.passenger_count = passenger_count;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
