/*
 * Models a response whose data nests passenger entries, each holding a list of common routes. The
 * route element type is not declared here but borrowed from OwnerNotResponseBean, so both
 * responses share one route shape.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

public class CommonRouteResponseBean extends ResponseBean {

    /**
     * sfcCommonRoutes : [{"depPoint":"116.450644,39.918058","departure":"(安慧西里一区)地铁8号线安华桥站D口","destPoint":"116.495328,40.006332","destination":"(高立庄社区)地铁8号线奥林匹克公园站C口","duration":1687,"price":2000,"times":[{"timeBeg":"00:00","timeEnd":"00:01"},{"timeBeg":"00:00","timeEnd":"00:01"},{"timeBeg":"00:00","timeEnd":"00:01"}]}]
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
         * Null until set, and the getter hands back this same list, so callers must null-check
         * before iterating; any change made through the returned list changes the bean.
         */
        private List<PassengerBaseInfoBean> passengerBaseInfo;

        public List<PassengerBaseInfoBean> getPassengerBaseInfo() {
            return passengerBaseInfo;
        }

        public void setPassengerBaseInfo(List<PassengerBaseInfoBean> passengerBaseInfo) {
            this.passengerBaseInfo = passengerBaseInfo;
        }

        public static class PassengerBaseInfoBean {
            /**
             * Editing OwnerNotResponseBean's SfcCommonRoutesBean also changes what this field can
             * hold.
             */
            private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes;

            public List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> getSfcCommonRoutes() {
                return sfcCommonRoutes;
            }

            public void setSfcCommonRoutes(List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes) {
                this.sfcCommonRoutes = sfcCommonRoutes;
            }

        }
    }
}
