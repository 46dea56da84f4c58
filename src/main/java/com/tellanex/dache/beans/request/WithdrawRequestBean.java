/*
 * Request parameters with two integer fields, pay_type and amount_id, whose underscored names and
 * accessors are kept as written; getMap hands the bean to the base class's getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class WithdrawRequestBean extends RequestBean {

    private int pay_type;
    private int amount_id;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getAmount_id() {
        return amount_id;
    }

    public void setAmount_id(int amount_id) {
        this.amount_id = amount_id;
    }
}
