package com.tellanex.dache.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data part of the walking-stamps recharge page: balance and the offers (amounts in cents).
 */
public class WalkingRechargeBean {

    private int balance;
    private List<ChargesBean> charges;

    public int getBalance() {
        return balance;
    }

    public List<ChargesBean> getCharges() {
        return charges;
    }

    public static class ChargesBean {

        /**
         * Price paid.
         */
        private int recharge;
        /**
         * Stamps received.
         */
        private int travel;
        /**
         * 1 for the offer chosen by default.
         */
        @SerializedName("default")
        private int defaultX;
        private boolean selected;

        public int getRecharge() {
            return recharge;
        }

        public int getTravel() {
            return travel;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
