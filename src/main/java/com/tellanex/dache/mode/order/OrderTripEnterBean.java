/*
 * Gathers data from several order responses into one serializable carrier: pay menu entries,
 * vouchers, order info, the OrderUpcarBean data, order detail data and a match position, together
 * with two int codes. Each field has a plain getter and setter, and nothing ties the fields to
 * each other, so a caller must fill whichever ones the receiving code reads.
 */
package com.tellanex.dache.mode.order;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;

import java.io.Serializable;
import java.util.List;

public class OrderTripEnterBean implements Serializable {
    /**
     * The element type is nested in the detail response, but this list is set separately from the
     * data field below and is not derived from it.
     */
    private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;
    private List<VouchersBean> vouchers;
    private OrderInfoResponseBean orderInfoResponseBean;
    private OrderUpcarBean.DataBean orderUpcarBean;
    private OrderDetailResponseBean.DataBean data;
    private OrderDetailResponseBean.DataBean.MatchPosition matchPosition;
    /**
     * state and enterType default to 0 when never set, so a stored 0 cannot be told apart from an
     * unset value.
     */
    private int state;
    private int enterType;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public OrderDetailResponseBean.DataBean getData() {
        return data;
    }

    public void setData(OrderDetailResponseBean.DataBean data) {
        this.data = data;
    }

    public OrderUpcarBean.DataBean getOrderUpcarBean() {
        return orderUpcarBean;
    }

    public void setOrderUpcarBean(OrderUpcarBean.DataBean orderUpcarBean) {
        this.orderUpcarBean = orderUpcarBean;
    }

    /**
     * Getters hand back the stored list itself, so edits made through the returned list change
     * this bean.
     */
    public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
        return pay_menu;
    }

    public void setPay_menu(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu) {
        this.pay_menu = pay_menu;
    }

    public List<VouchersBean> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<VouchersBean> vouchers) {
        this.vouchers = vouchers;
    }

    public OrderInfoResponseBean getOrderInfoResponseBean() {
        return orderInfoResponseBean;
    }

    public void setOrderInfoResponseBean(OrderInfoResponseBean orderInfoResponseBean) {
        this.orderInfoResponseBean = orderInfoResponseBean;
    }

    public OrderDetailResponseBean.DataBean.MatchPosition getMatchPosition() {
        return matchPosition;
    }

    public void setMatchPosition(OrderDetailResponseBean.DataBean.MatchPosition matchPosition) {
        this.matchPosition = matchPosition;
    }
}
