/*
 * Cancel page reply: data holds one warning line and a list of reasons. Each reason carries a type
 * code, its display text and its own list of ready-made phrases, so phrases belong to the reason
 * they sit under.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Cancel-order page: warning text and the reasons to pick from (CancelOrderActivity).
 */
public class CancelPageInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String warning;
        private List<ReasonsBean> reasons;

        public String getWarning() {
            return warning;
        }

        public List<ReasonsBean> getReasons() {
            return reasons;
        }

        public static class ReasonsBean {

            /**
             * type is an int code whose values this class does not check; a missing key leaves it
             * 0.
             */
            private int type;
            private String text;
            private List<String> phrases;

            public int getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public List<String> getPhrases() {
                return phrases;
            }
        }
    }
}
