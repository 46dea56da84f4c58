/*
 * Request parameters carrying one int pay_type that reads 0 until set; its codes are not defined
 * in this class.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class PayTypeRequestBean extends RequestBean {

    private int pay_type;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
