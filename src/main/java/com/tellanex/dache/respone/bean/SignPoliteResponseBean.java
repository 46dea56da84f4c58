/*
 * Carries the daily sign-in gift state: the number of days signed in a row, text rules for signing
 * and cash-out, a status, and an optional add-on with a link and an image.
 */
package com.tellanex.dache.respone.bean;

/**
 * Daily sign-in gift: combo days, rules and state.
 */
public class SignPoliteResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The run of days signed in a row, as an int that is 0 if never set.
         */
        private int signCombo;
        private String withdrawRule;
        private String signTimeRules;
        /**
         * The status is a String, not a number, so compare it as text.
         */
        private String status;
        /**
         * Stays null when the reply has no add-on, so check it before reading the link or the
         * image.
         */
        private SignAddContentBean signAddContent;

        public int getSignCombo() {
            return signCombo;
        }

        public String getWithdrawRule() {
            return withdrawRule;
        }

        public String getSignTimeRules() {
            return signTimeRules;
        }

        public String getStatus() {
            return status;
        }

        public SignAddContentBean getSignAddContent() {
            return signAddContent;
        }

        public static class SignAddContentBean {

            /**
             * Both links are kept as raw Strings and are not checked here.
             */
            private String httpUrl;
            private String addImgUrl;

            public String getHttpUrl() {
                return httpUrl;
            }

            public String getAddImgUrl() {
                return addImgUrl;
            }
        }
    }
}
