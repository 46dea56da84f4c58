/*
 * One voucher page: data holds the list for that page and pageNo, which a caller can compare with
 * the page it requested. Each voucher carries its name, a state code, the order type as a code and
 * as text, a reduce rule and expiry as text, an int value, the issuer's avatar and id, and an int
 * beyond.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * One page of the passenger's ride vouchers (RideCouponActivity).
 */
public class CouponsVouchersResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<VouchersBean> vouchers;
        private int pageNo;

        public List<VouchersBean> getVouchers() {
            return vouchers;
        }

        public int getPageNo() {
            return pageNo;
        }

        public static class VouchersBean {

            private String vouName;
            private int state;
            /**
             * orderType and orderTypeStr come from separate keys, one a code and one display text;
             * nothing here keeps them in step.
             */
            private String orderType;
            private String orderTypeStr;
            private String reduceRule;
            /**
             * expireTime is text, not a time value, so parse it before comparing dates.
             */
            private String expireTime;
            private int val;
            private String issuerAvatar;
            private int beyond;
            private int issuerId;

            public String getVouName() {
                return vouName;
            }

            public int getState() {
                return state;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderTypeStr() {
                return orderTypeStr;
            }

            public String getReduceRule() {
                return reduceRule;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public int getVal() {
                return val;
            }

            public String getIssuerAvatar() {
                return issuerAvatar;
            }

            public int getBeyond() {
                return beyond;
            }

            public int getIssuerId() {
                return issuerId;
            }
        }
    }
}
