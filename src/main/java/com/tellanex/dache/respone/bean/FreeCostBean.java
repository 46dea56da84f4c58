package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Price to pay and payment menu of the free-ride (store-paid) flow (FreeCostFragment).
 */
public class FreeCostBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String charge_price;
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> payments;

        public String getCharge_price() {
            return charge_price;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPayments() {
            return payments;
        }
    }
}
