/*
 * Ride fare breakdown: data holds the order's car name, the match with its payment label and
 * actual price, and a list of description rows. Each row pairs a right-hand text and a tip with an
 * int amount and a state. HitchCostDetailsResponseBean reuses this row type, so changing DescsBean
 * changes both screens.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Fare breakdown of a ride order (CostDetailsActivity).
 */
public class CostDetailsResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OrderBean order;
        private MatchBean match;
        private List<DescsBean> descs;

        public OrderBean getOrder() {
            return order;
        }

        public MatchBean getMatch() {
            return match;
        }

        public List<DescsBean> getDescs() {
            return descs;
        }

        public static class DescsBean {

            /**
             * right and tip are the only fields with setters, so callers can rewrite a row's texts
             * after parsing, while amount and state stay as received.
             */
            private String right;
            private String tip;
            private int amount;
            private int state;

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public int getAmount() {
                return amount;
            }

            public int getState() {
                return state;
            }
        }

        public static class OrderBean {

            private String car_name;

            public String getCar_name() {
                return car_name;
            }
        }

        public static class MatchBean {

            private String payment;
            /**
             * fact_price is an int, like DescsBean.amount; no unit is given here.
             */
            private int fact_price;

            public String getPayment() {
                return payment;
            }

            public int getFact_price() {
                return fact_price;
            }
        }
    }
}
