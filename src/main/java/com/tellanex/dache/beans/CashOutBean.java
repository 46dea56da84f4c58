package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

/**
 * Carpool driver's withdrawal page: rule text, balance (cents), whether withdrawal is open
 * (withdrawal 0 off, 1 on) and the bound Alipay / WeChat accounts.
 */
public class CashOutBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rule;
        private int balance;
        private int withdrawal;
        private String nicknameAli;
        private String nicknameWechat;
        private String accountAli;
        private String accountWechat;

        public String getRule() {
            return rule;
        }

        public int getBalance() {
            return balance;
        }

        public int getWithdrawal() {
            return withdrawal;
        }

        public String getNicknameAli() {
            return nicknameAli;
        }

        public String getNicknameWechat() {
            return nicknameWechat;
        }

        public String getAccountAli() {
            return accountAli;
        }

        public String getAccountWechat() {
            return accountWechat;
        }
    }
}
