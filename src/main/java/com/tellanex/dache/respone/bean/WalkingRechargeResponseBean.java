/*
 * Carries the cash-out page for red packets or gold. DataBean holds the bound WeChat and Alipay
 * accounts, the list of amounts on offer, red-packet, gold and exchange figures, a withdrawal
 * flag, and a remark made of a text and its arguments. Only AmouuntsBean.is_default has a setter,
 * so a caller can change which amount is selected without touching the other values.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Cash-out page for red packets or gold: amounts on offer, bound accounts, balances and remark.
 */
public class WalkingRechargeResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AccountsBean accounts;
        /**
         * The field is spelled amouunts, and no annotation maps it, so the name itself is the key
         * it is read from. Correcting the spelling would leave it null.
         */
        private List<AmouuntsBean> amouunts;
        /**
         * red_pack, exchange and gold are whole ints; any scaling to display units is left to the
         * caller.
         */
        private int red_pack;
        private RemarkBean remark;
        /**
         * has_withdraw is an int flag; its values are not defined here.
         */
        private int has_withdraw;
        private int exchange;
        private int gold;

        public AccountsBean getAccounts() {
            return accounts;
        }

        public List<AmouuntsBean> getAmouunts() {
            return amouunts;
        }

        public int getRed_pack() {
            return red_pack;
        }

        public RemarkBean getRemark() {
            return remark;
        }

        public int getHas_withdraw() {
            return has_withdraw;
        }

        public int getExchange() {
            return exchange;
        }

        public int getGold() {
            return gold;
        }

        public static class AmouuntsBean {

            /**
             * This is the one mutable field. To move the default to another amount, clear it on
             * the old entry and set it on the new one, or two entries end up marked as default.
             */
            private int is_default;
            private int id;
            private String remark;
            private int amount;
            private int is_fast;
            private int gold;

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public int getAmount() {
                return amount;
            }

            public int getIs_fast() {
                return is_fast;
            }

            public int getGold() {
                return gold;
            }
        }

        public static class AccountsBean {

            private String account_wechat;
            private String nickname_wechat;
            /**
             * The Alipay account is a long while the WeChat account is a String, so the two cannot
             * be handled the same way.
             */
            private long account_ali;
            private String nickname_ali;

            public String getAccount_wechat() {
                return account_wechat;
            }

            public String getNickname_wechat() {
                return nickname_wechat;
            }

            public long getAccount_ali() {
                return account_ali;
            }

            public String getNickname_ali() {
                return nickname_ali;
            }
        }

        public static class RemarkBean {

            /**
             * The remark comes as text plus a list of argument Strings; combining them is left to
             * the caller, and args may be null.
             */
            private List<String> args;
            private String text;

            public List<String> getArgs() {
                return args;
            }

            public String getText() {
                return text;
            }
        }
    }
}
