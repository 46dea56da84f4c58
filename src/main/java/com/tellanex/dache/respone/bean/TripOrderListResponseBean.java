/*
 * Carries four levels of nested lists. DataBean holds PassengerBaseInfoBeanX entries, each of
 * those holds SfcDriverBean entries, each of those holds SfcShareOrdersBean entries, and each
 * share order holds SfcOrderPassengerBean trip records beside PassengerBaseInfoBean person
 * records. All types are plain holders with getters and setters and no logic. Reaching one
 * passengerName means walking data, three lists and then a fourth list inside the share order. Any
 * of those references or lists may be null or empty because none is set by default.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Adds only the data payload to what ResponseBean holds; getData() returns null until setData
 * runs.
 */
public class TripOrderListResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field name passengerBaseInfo is reused deeper down with a different type. Here the
         * elements are PassengerBaseInfoBeanX, which hold driver lists, while
         * SfcShareOrdersBean.passengerBaseInfo holds PassengerBaseInfoBean person records.
         */
        private List<PassengerBaseInfoBeanX> passengerBaseInfo;

        public List<PassengerBaseInfoBeanX> getPassengerBaseInfo() {
            return passengerBaseInfo;
        }

        /**
         * Stores the caller's list reference, not a copy, so later edits by the caller show
         * through getPassengerBaseInfo.
         */
        public void setPassengerBaseInfo(List<PassengerBaseInfoBeanX> passengerBaseInfo) {
            this.passengerBaseInfo = passengerBaseInfo;
        }

        /**
         * Despite its name it holds no person fields, only the sfcDriver list, so it only adds one
         * level of nesting.
         */
        public static class PassengerBaseInfoBeanX {
            private List<SfcDriverBean> sfcDriver;

            public List<SfcDriverBean> getSfcDriver() {
                return sfcDriver;
            }

            public void setSfcDriver(List<SfcDriverBean> sfcDriver) {
                this.sfcDriver = sfcDriver;
            }

            /**
             * Another single-list level whose only content is sfcShareOrders.
             */
            public static class SfcDriverBean {
                private List<SfcShareOrdersBean> sfcShareOrders;

                public List<SfcShareOrdersBean> getSfcShareOrders() {
                    return sfcShareOrders;
                }

                public void setSfcShareOrders(List<SfcShareOrdersBean> sfcShareOrders) {
                    this.sfcShareOrders = sfcShareOrders;
                }

                /**
                 * One share order with its own scalar fields and two separate lists. Nothing in
                 * the class pairs entries of sfcOrderPassenger with entries of passengerBaseInfo,
                 * so matching a trip record to a person by index relies entirely on the order the
                 * producer used.
                 */
                public static class SfcShareOrdersBean {

                    /**
                     * id is the only long field in this file; every other numeric value here is a
                     * 32-bit int.
                     */
                    private long id;
                    /**
                     * driverTolls and thankFee are whole ints, so no fractional amount fits and
                     * any unit scaling is done elsewhere.
                     */
                    private int driverTolls;
                    private int passengerDestDistance;
                    private int thankFee;
                    /**
                     * Any int is stored; nothing limits passengerPercent to a range.
                     */
                    private int passengerPercent;
                    private int state;
                    private int passengerDepDistance;
                    /**
                     * Free text beside the int state. The two are stored separately, and neither
                     * is derived from the other.
                     */
                    private String orderMsg;
                    private List<SfcOrderPassengerBean> sfcOrderPassenger;
                    private List<PassengerBaseInfoBean> passengerBaseInfo;

                    public long getId() {
                        return id;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }

                    public int getDriverTolls() {
                        return driverTolls;
                    }

                    public void setDriverTolls(int driverTolls) {
                        this.driverTolls = driverTolls;
                    }

                    public int getPassengerDestDistance() {
                        return passengerDestDistance;
                    }

                    public void setPassengerDestDistance(int passengerDestDistance) {
                        this.passengerDestDistance = passengerDestDistance;
                    }

                    public int getThankFee() {
                        return thankFee;
                    }

                    public void setThankFee(int thankFee) {
                        this.thankFee = thankFee;
                    }

                    public int getPassengerPercent() {
                        return passengerPercent;
                    }

                    public void setPassengerPercent(int passengerPercent) {
                        this.passengerPercent = passengerPercent;
                    }

                    public int getState() {
                        return state;
                    }

                    public void setState(int state) {
                        this.state = state;
                    }

                    public int getPassengerDepDistance() {
                        return passengerDepDistance;
                    }

                    public void setPassengerDepDistance(int passengerDepDistance) {
                        this.passengerDepDistance = passengerDepDistance;
                    }

                    public String getOrderMsg() {
                        return orderMsg;
                    }

                    public void setOrderMsg(String orderMsg) {
                        this.orderMsg = orderMsg;
                    }

                    /**
                     * Returns the stored list itself, so changes through the result alter this
                     * order. It is null if setPassengerBaseInfo was never called.
                     */
                    public List<PassengerBaseInfoBean> getPassengerBaseInfo() {
                        return passengerBaseInfo;
                    }

                    public void setPassengerBaseInfo(List<PassengerBaseInfoBean> passengerBaseInfo) {
                        this.passengerBaseInfo = passengerBaseInfo;
                    }

                    public List<SfcOrderPassengerBean> getSfcOrderPassenger() {
                        return sfcOrderPassenger;
                    }

                    public void setSfcOrderPassenger(List<SfcOrderPassengerBean> sfcOrderPassenger) {
                        this.sfcOrderPassenger = sfcOrderPassenger;
                    }


                    /**
                     * Per-trip values for one order: places as text, and times and head count as
                     * ints. Nothing checks that earliestTime is not after latestTime or that
                     * peopleNum is positive.
                     */
                    public static class SfcOrderPassengerBean {

                        private String comment;
                        private int earliestTime;
                        private int latestTime;
                        private int peopleNum;
                        private String departure;
                        private String destination;
                        /**
                         * sharingApprove is a bare int with no named values here; its meaning is
                         * set by whoever fills it.
                         */
                        private int sharingApprove;

                        public int getSharingApprove() {
                            return sharingApprove;
                        }

                        public void setSharingApprove(int sharingApprove) {
                            this.sharingApprove = sharingApprove;
                        }

                        public String getDestination() {
                            return destination;
                        }

                        public void setDestination(String destination) {
                            this.destination = destination;
                        }

                        public int getEarliestTime() {
                            return earliestTime;
                        }

                        public void setEarliestTime(int earliestTime) {
                            this.earliestTime = earliestTime;
                        }

                        public String getComment() {
                            return comment;
                        }

                        public void setComment(String comment) {
                            this.comment = comment;
                        }

                        public String getDeparture() {
                            return departure;
                        }

                        public void setDeparture(String departure) {
                            this.departure = departure;
                        }

                        public int getLatestTime() {
                            return latestTime;
                        }

                        public void setLatestTime(int latestTime) {
                            this.latestTime = latestTime;
                        }

                        public int getPeopleNum() {
                            return peopleNum;
                        }

                        public void setPeopleNum(int peopleNum) {
                            this.peopleNum = peopleNum;
                        }
                    }

                    /**
                     * Person display fields only, all strings; smallHeadImg and creditRating may
                     * be null when unset, just like passengerName.
                     */
                    public static class PassengerBaseInfoBean {

                        private String passengerName;
                        private String smallHeadImg;
                        private String creditRating;

                        public String getPassengerName() {
                            return passengerName;
                        }

                        public void setPassengerName(String passengerName) {
                            this.passengerName = passengerName;
                        }

                        public String getSmallHeadImg() {
                            return smallHeadImg;
                        }

                        public void setSmallHeadImg(String smallHeadImg) {
                            this.smallHeadImg = smallHeadImg;
                        }

                        public String getCreditRating() {
                            return creditRating;
                        }

                        public void setCreditRating(String creditRating) {
                            this.creditRating = creditRating;
                        }
                    }
                }
            }
        }
    }
}
