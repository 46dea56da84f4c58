/*
 * Models a nested reply in which data holds a list of passenger base records. Each record carries
 * the carpool flags, a list of common routes typed by OwnerNotResponseBean, and a list of driver
 * records, and each driver record holds its own list of shared routes. Every class has getters
 * only and no logic, so a reader walks getData, getPassengerBaseInfo and then the inner lists, and
 * any field never set keeps Java's default of null or 0.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * Carpool driver home: whether the user is a carpool driver (isSfc), real-name state, common
 * routes and the driver's unfinished shared routes.
 */
public class HitchDriverBean extends ResponseBean {

    /**
     * Stays null if never set, so the chain below it can't be walked without a null check.
     */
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

            private int isSfc;
            private int isRealName;
            /**
             * HitchPassengerBean uses this very element type, so a route from either home can go
             * to the same common-route code.
             */
            private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes;
            /**
             * Each element pairs a registration state and comments with its own list of shared
             * routes.
             */
            private List<SfcDriverBean> sfcDriver;

            public int getIsSfc() {
                return isSfc;
            }

            public int getIsRealName() {
                return isRealName;
            }

            public List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> getSfcCommonRoutes() {
                return sfcCommonRoutes;
            }

            public List<SfcDriverBean> getSfcDriver() {
                return sfcDriver;
            }

            public static class SfcDriverBean {

                /**
                 * Registration state.
                 */
                private int state;
                private String comments;
                private List<SfcShareRoutesBean> sfcShareRoutes;

                public int getState() {
                    return state;
                }

                public String getComments() {
                    return comments;
                }

                public List<SfcShareRoutesBean> getSfcShareRoutes() {
                    return sfcShareRoutes;
                }

                public static class SfcShareRoutesBean {

                    private String id;
                    /**
                     * This state belongs to one route and is separate from the driver record's
                     * registration state, though both are plain ints.
                     */
                    private int state;
                    /**
                     * Seats left.
                     */
                    private int overNum;
                    private int passengerSharingApprove;
                    private String departure;
                    private String destination;
                    /**
                     * Seconds.
                     */
                    private int earliestTime;
                    /**
                     * Held as a String while the route's state is an int, so the two are read in
                     * different ways.
                     */
                    private String driverRouteState;

                    public String getId() {
                        return id;
                    }

                    public int getState() {
                        return state;
                    }

                    public int getOverNum() {
                        return overNum;
                    }

                    public int getPassengerSharingApprove() {
                        return passengerSharingApprove;
                    }

                    public String getDeparture() {
                        return departure;
                    }

                    public String getDestination() {
                        return destination;
                    }

                    /**
                     * An int of seconds, so widen it to long before multiplying by 1000 for
                     * milliseconds; in int arithmetic any value above 2147483 times 1000
                     * overflows.
                     */
                    public int getEarliestTime() {
                        return earliestTime;
                    }

                    public String getDriverRouteState() {
                        return driverRouteState;
                    }
                }
            }
        }
    }
}
