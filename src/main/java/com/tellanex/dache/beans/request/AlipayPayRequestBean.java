/*
 * Carries one payment request. Type, subject, body, order number and id, amount and a voucher id
 * are set one by one before getMap hands the bean to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class AlipayPayRequestBean extends RequestBean {

    private int type;
    private String subject;
    private String body;
    private String order_no;
    private String order_id;
    /**
     * A String, not a number, so the caller decides its exact text form.
     */
    private String amount;
    /**
     * A long that stays 0 when setVoucher_id is never called; unlike order_id it is numeric.
     */
    private long voucher_id;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }
}
