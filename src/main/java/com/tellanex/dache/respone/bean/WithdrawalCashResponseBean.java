/*
 * Response body of a cash-out request: the fields inherited from ResponseBean plus a data object
 * that holds three integer balances, which are filled from the response and only read through
 * getters.
 */
package com.tellanex.dache.respone.bean;

/**
 * Balances left after a cash-out: red packet, exchange and gold.
 */
public class WithdrawalCashResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int red_pack;
        private int exchange;
        private int gold;

        public int getRed_pack() {
            return red_pack;
        }

        public int getExchange() {
            return exchange;
        }

        public int getGold() {
            return gold;
        }
    }
}
