/*
 * Carries what the carpool payment page needs: the shared order id, the payment methods on offer,
 * the usable vouchers and the amount due. DataBean has only getters.
 */
package com.tellanex.dache.respone.bean;

import com.tellanex.dache.mode.order.VouchersBean;
import java.util.List;

/**
 * Payment page of a carpool order: amount, payment menu and vouchers.
 */
public class PayMessageResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long shareOrderId;
        /**
         * Reuses the PayMenuBean type from OrderDetailResponseBean, so any change to that class
         * also changes how this menu is read.
         */
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;
        /**
         * VouchersBean comes from the order model package; the list is null, not empty, when never
         * set.
         */
        private List<VouchersBean> vouchers;
        /**
         * The amount is an int, so it carries no fractional part of its own.
         */
        private int order_amount;

        public long getShareOrderId() {
            return shareOrderId;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
            return pay_menu;
        }

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }

        public int getOrder_amount() {
            return order_amount;
        }
    }
}
