/*
 * Carries the passenger's profile for the account page. data holds an InfoBean, with the VIP
 * level, id, nickname, score text, phone, avatar and real-name flag, and an IsAddrBean holding the
 * guard flag.
 */
package com.tellanex.dache.respone.bean;

/**
 * The passenger's profile and address/guard flags (MineDataActivity).
 */
public class UserInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either part can be null if the reply leaves it out, so check both before reading fields.
         */
        private InfoBean info;
        private IsAddrBean is_addr;

        public InfoBean getInfo() {
            return info;
        }

        public IsAddrBean getIs_addr() {
            return is_addr;
        }

        public static class InfoBean {

            /**
             * svip and is_real_name are int flags; no constants for them are defined here.
             */
            private int svip;
            private int id;
            private String nickname;
            /**
             * The score arrives already formatted as text, so show it as given rather than parsing
             * it.
             */
            private String score_str;
            /**
             * The phone number is kept as a String, so leading zeros and symbols are kept.
             */
            private String phone;
            private String head_img;
            private int is_real_name;

            public int getSvip() {
                return svip;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getScore_str() {
                return score_str;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getIs_real_name() {
                return is_real_name;
            }
        }

        public static class IsAddrBean {

            /**
             * The only field of IsAddrBean is this int guard flag.
             */
            private int is_guard;

            public int getIs_guard() {
                return is_guard;
            }
        }
    }
}
