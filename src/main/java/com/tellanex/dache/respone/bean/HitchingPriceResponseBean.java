/*
 * Carries a price response: the outer bean wraps a DataBean of four int amounts plus a ruleUrl
 * string, each with a plain getter and setter and no derived values.
 */
package com.tellanex.dache.respone.bean;

public class HitchingPriceResponseBean extends ResponseBean {
    /**
     * data : {"sharePrice":1010,"maxReturn":60,"total":1560,"distance":550}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * sharePrice : 1010
         * maxReturn : 60
         * total : 1560
         * distance : 550
         */

        private String ruleUrl;
        /**
         * These amounts are ints with no unit or bounds check here; unset ones read 0, so a 0
         * can't be told apart from a value that was never set.
         */
        private int maxReturn;
        private int total;
        private int sharePrice;
        private int distance;

        /**
         * ruleUrl has no key in the sample above; this returns null until setRuleUrl runs, so
         * check for null before using it.
         */
        public String getRuleUrl() {
            return ruleUrl;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public int getMaxReturn() {
            return maxReturn;
        }

        public void setMaxReturn(int maxReturn) {
            this.maxReturn = maxReturn;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(int sharePrice) {
            this.sharePrice = sharePrice;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
