package com.tellanex.dache.mode.order;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;

import java.util.List;

/**
 * Push message ORDER_MATCH (also the trip reply in state 7): the ride is to be paid, with the
 * fee (order_price), the ways to pay, the coupons and where the ride ended.
 */
public class OrderMatchBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderUpcarBean.DataBean order_price;
        private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;
        private List<VouchersBean> vouchers;
        private OrderDetailResponseBean.DataBean.MatchPosition match_position;

        public OrderUpcarBean.DataBean getOrder_price() {
            return order_price;
        }

        public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
            return pay_menu;
        }

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }

        public OrderDetailResponseBean.DataBean.MatchPosition getMatch_position() {
            return match_position;
        }
    }
}
