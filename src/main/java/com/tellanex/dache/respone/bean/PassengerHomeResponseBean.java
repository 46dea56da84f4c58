/*
 * Wraps a passenger home response. The outer class adds one data holder to ResponseBean, and that
 * holder carries a list of base-info entries. Each entry holds two lists whose element types are
 * nested classes of OwnerNotResponseBean, not types declared here. Accessors store and return
 * references directly, and every level is null until set.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

public class PassengerHomeResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PassengerBaseInfoBean> passengerBaseInfo;

        public List<PassengerBaseInfoBean> getPassengerBaseInfo() {
            return passengerBaseInfo;
        }

        public void setPassengerBaseInfo(List<PassengerBaseInfoBean> passengerBaseInfo) {
            this.passengerBaseInfo = passengerBaseInfo;
        }

        public static class PassengerBaseInfoBean {

            /**
             * Because these element types live in OwnerNotResponseBean, any change to those nested
             * classes also changes what this response holds.
             */
            private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes;
            private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcDriverBean> sfcOrderPassengers;

            public List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcDriverBean> getSfcOrderPassengers() {
                return sfcOrderPassengers;
            }

            public void setSfcOrderPassengers(List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcDriverBean> sfcOrderPassengers) {
                this.sfcOrderPassengers = sfcOrderPassengers;
            }

            public List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> getSfcCommonRoutes() {
                return sfcCommonRoutes;
            }

            public void setSfcCommonRoutes(List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes) {
                this.sfcCommonRoutes = sfcCommonRoutes;
            }
        }
    }
}
