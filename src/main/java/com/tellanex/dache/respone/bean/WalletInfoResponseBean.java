/*
 * Carries the wallet page. DataBean holds AmountsBean, with separate red-packet, gold and balance
 * figures, and a list of OptionsBean menu entries, each with a type, a name and a description.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Wallet page: red packet, gold and balance amounts, and the menu entries.
 */
public class WalletInfoResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null if the reply has no amounts, so check it before reaching a nested figure.
         */
        private AmountsBean amounts;
        /**
         * Menu entries come in the order the list holds them; the list is null when absent.
         */
        private List<OptionsBean> options;

        public AmountsBean getAmounts() {
            return amounts;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {

            /**
             * The int type tells entries apart; the class defines no constants for it.
             */
            private int type;
            private String name;
            private String desc;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class AmountsBean {

            /**
             * Each of the three parts can be null on its own, so check each before use.
             */
            private RedPackBean red_pack;
            private GoldBean gold;
            private BalanceBean balance;

            public RedPackBean getRed_pack() {
                return red_pack;
            }

            public GoldBean getGold() {
                return gold;
            }

            public BalanceBean getBalance() {
                return balance;
            }

            /**
             * RedPackBean and GoldBean have the same three fields but are separate types, so one
             * cannot be passed where the other is expected.
             */
            public static class RedPackBean {

                /**
                 * The count is an int; any conversion to display units is left to the caller.
                 */
                private int number;
                private String desc;
                private String promote;

                public int getNumber() {
                    return number;
                }

                public String getDesc() {
                    return desc;
                }

                public String getPromote() {
                    return promote;
                }
            }

            public static class GoldBean {

                private int number;
                private String desc;
                private String promote;

                public int getNumber() {
                    return number;
                }

                public String getDesc() {
                    return desc;
                }

                public String getPromote() {
                    return promote;
                }
            }

            /**
             * BalanceBean has no promote field, unlike the other two, so code that handles all
             * three alike must skip it for the balance.
             */
            public static class BalanceBean {

                private int number;
                private String desc;

                public int getNumber() {
                    return number;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
