/*
 * Mirrors the driver home reply in shape. Data holds a list of passenger base records, and each
 * record holds a list of unfinished orders and a list of common routes whose element type is
 * borrowed from OwnerNotResponseBean. There are only getters, so every level may be null when it
 * was never set.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * Carpool passenger home: the passenger's unfinished orders and common routes.
 */
public class HitchPassengerBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PassengerBaseInfoBean> passengerBaseInfo;

        public List<PassengerBaseInfoBean> getPassengerBaseInfo() {
            return passengerBaseInfo;
        }

        public static class PassengerBaseInfoBean {

            private List<SfcOrderPassengersBean> sfcOrderPassengers;
            /**
             * HitchDriverBean uses this same element type for its common routes.
             */
            private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes;

            public List<SfcOrderPassengersBean> getSfcOrderPassengers() {
                return sfcOrderPassengers;
            }

            public List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> getSfcCommonRoutes() {
                return sfcCommonRoutes;
            }

            public static class SfcOrderPassengersBean {

                /**
                 * The passenger's trip id.
                 */
                private String id;
                private int state;
                /**
                 * orderId is a long while id is a String, and the two hold separate values, so one
                 * can't stand in for the other.
                 */
                private long orderId;
                private String departure;
                private String destination;
                /**
                 * Seconds.
                 */
                private int earliestTime;
                /**
                 * A String state beside the int state above, and the two carry separate values.
                 */
                private String passengerRouteState;

                public String getId() {
                    return id;
                }

                public int getState() {
                    return state;
                }

                public long getOrderId() {
                    return orderId;
                }

                public String getDeparture() {
                    return departure;
                }

                public String getDestination() {
                    return destination;
                }

                /**
                 * Seconds in an int, so widen to long before multiplying by 1000; any value above
                 * 2147483 overflows int arithmetic.
                 */
                public int getEarliestTime() {
                    return earliestTime;
                }

                public String getPassengerRouteState() {
                    return passengerRouteState;
                }
            }
        }
    }
}
