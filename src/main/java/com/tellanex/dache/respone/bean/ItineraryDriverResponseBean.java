/*
 * Models the in-trip view for a car owner as nested lists: data holds passenger entries, each
 * entry holds drivers, each driver holds shared orders, and each order holds passenger profiles
 * and passenger order details. Getters and setters at every level only store and return the same
 * reference, with no validation or derived values. Only the shared-order class and its two inner
 * classes implement Serializable, so an order can be serialized on its own while the wrapper
 * levels above it cannot.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

//行程中，车主
public class ItineraryDriverResponseBean extends ResponseBean {

    /**
     * data : {"passengerBaseInfo":[{"sfcDriver":[{"sfcShareOrders":[{"carpool":1,"driverCheckOff":0,"driverTolls":0,"id":0,"msg":"","passengerBaseInfo":[{"creditRating":"5.0","passengerName":"云***","smallHeadImg":"group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png"}],"passengerCheckOff":5000,"passengerNum":1,"passengerPercent":0,"sfcOrderPassenger":[{"depPoint":"116.404400,39.915000","departure":"测试当河测试地址：东城区","destPoint":"116.522718,39.866867","destination":"通州区果园测试终点地址","earliestTime":1495084800,"latestTime":1495084800,"sharingApprove":0,"tip":5000}],"state":1}]}]}]
     */

    private DataBean data;

    /**
     * getData returns null until setData runs, so reaching an order means null-checking data and
     * every list on the way down.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The element type is PassengerBaseInfoBeanX, the wrapper level, not the
         * PassengerBaseInfoBean nested deep inside SfcShareOrdersBean; swapping the two would turn
         * this level into a passenger profile.
         */
        private List<PassengerBaseInfoBeanX> passengerBaseInfo;

        public List<PassengerBaseInfoBeanX> getPassengerBaseInfo() {
            return passengerBaseInfo;
        }

        public void setPassengerBaseInfo(List<PassengerBaseInfoBeanX> passengerBaseInfo) {
            this.passengerBaseInfo = passengerBaseInfo;
        }

        public static class PassengerBaseInfoBeanX {
            /**
             * Each entry wraps a list of drivers rather than a single driver, so code that takes
             * the first driver must handle an empty or null list.
             */
            private List<SfcDriverBean> sfcDriver;

            public List<SfcDriverBean> getSfcDriver() {
                return sfcDriver;
            }

            public void setSfcDriver(List<SfcDriverBean> sfcDriver) {
                this.sfcDriver = sfcDriver;
            }

            /**
             * SfcDriverBean is not Serializable; it only groups the driver's shared orders, and
             * passing it to Java serialization throws NotSerializableException.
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
                 * An order and everything it references can be written with Java serialization
                 * because the element classes of both its lists are Serializable too; the List
                 * instances must also be serializable types such as ArrayList. With no
                 * serialVersionUID declared, adding or removing a field changes the computed one,
                 * so orders serialized before the change fail to read back.
                 */
                public static class SfcShareOrdersBean implements Serializable {
                    /**
                     * carpool : 1
                     * driverCheckOff : 0
                     * driverTolls : 0
                     * id : 0
                     * msg :
                     * passengerBaseInfo : [{"creditRating":"5.0","passengerName":"云***","smallHeadImg":"group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png"}]
                     * passengerCheckOff : 5000
                     * passengerNum : 1
                     * passengerPercent : 0
                     * sfcOrderPassenger : [{"depPoint":"116.404400,39.915000","departure":"测试当河测试地址：东城区","destPoint":"116.522718,39.866867","destination":"通州区果园测试终点地址","earliestTime":1495084800,"latestTime":1495084800,"sharingApprove":0,"tip":5000}]
                     * state : 1
                     */

                    private long id;
                    /**
                     * The two distance fields have no keys in the sample above, so they read 0
                     * until set, and that 0 is indistinguishable from a real zero distance.
                     */
                    private int passengerDestDistance;
                    private int passengerDepDistance;
                    /**
                     * carpool, state and the check-off and toll amounts are bare ints: nothing
                     * here bounds them or names their values, so callers interpret each code
                     * themselves.
                     */
                    private int carpool;
                    private int passengerPercent;
                    private int passengerNum;
                    private int state;
                    /**
                     * msg stays null when never set, so call methods on it only after a null
                     * check.
                     */
                    private String msg;
                    private int passengerCheckOff;
                    private int driverTolls;
                    private int driverCheckOff;
                    /**
                     * The sample shows one profile per order, but the field is a list, so code
                     * must not assume exactly one element.
                     */
                    private List<PassengerBaseInfoBean> passengerBaseInfo;
                    /**
                     * Per-order passenger trip details; also a list, and the only place in this
                     * class that holds addresses and times.
                     */
                    private List<SfcOrderPassengerBean> sfcOrderPassenger;

                    /**
                     * id is a long: an order id like 771888315056128, as in the passenger-side
                     * sample, is above the int limit of 2147483647 and would not fit in an int.
                     */
                    public long getId() {
                        return id;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }

                    public int getPassengerDestDistance() {
                        return passengerDestDistance;
                    }

                    public void setPassengerDestDistance(int passengerDestDistance) {
                        this.passengerDestDistance = passengerDestDistance;
                    }

                    public void setPassengerDepDistance(int passengerDepDistance) {
                        this.passengerDepDistance = passengerDepDistance;
                    }

                    public int getCarpool() {
                        return carpool;
                    }

                    public void setCarpool(int carpool) {
                        this.carpool = carpool;
                    }

                    public int getPassengerPercent() {
                        return passengerPercent;
                    }

                    public void setPassengerPercent(int passengerPercent) {
                        this.passengerPercent = passengerPercent;
                    }

                    public int getPassengerNum() {
                        return passengerNum;
                    }

                    public void setPassengerNum(int passengerNum) {
                        this.passengerNum = passengerNum;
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

                    public String getMsg() {
                        return msg;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }

                    public int getPassengerCheckOff() {
                        return passengerCheckOff;
                    }

                    public void setPassengerCheckOff(int passengerCheckOff) {
                        this.passengerCheckOff = passengerCheckOff;
                    }

                    public int getDriverTolls() {
                        return driverTolls;
                    }

                    public void setDriverTolls(int driverTolls) {
                        this.driverTolls = driverTolls;
                    }

                    public int getDriverCheckOff() {
                        return driverCheckOff;
                    }

                    public void setDriverCheckOff(int driverCheckOff) {
                        this.driverCheckOff = driverCheckOff;
                    }

                    /**
                     * Returns the stored list itself, not a copy, so adding or removing through
                     * the result changes this order.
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
                     * This PassengerBaseInfoBean belongs to SfcShareOrdersBean and holds a
                     * passenger's name, rating and small head image path; it shares its simple
                     * name with other nested classes, so refer to it through its enclosing class.
                     */
                    public static class PassengerBaseInfoBean implements Serializable {
                        /**
                         * creditRating : 5.0
                         * passengerName : 云***
                         * smallHeadImg : group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png
                         */

                        private String creditRating;
                        private String passengerName;
                        private String smallHeadImg;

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

                        /**
                         * creditRating is kept as a String like "5.0", so numeric use needs
                         * parsing, which throws NumberFormatException on non-numeric text and
                         * NullPointerException when unset; the passenger-side driver score is a
                         * double instead.
                         */
                        public String getCreditRating() {
                            return creditRating;
                        }

                        public void setCreditRating(String creditRating) {
                            this.creditRating = creditRating;
                        }
                    }

                    /**
                     * Order details kept per passenger: two points, two address texts, a time
                     * window, a sharingApprove int, a tip and a comment.
                     */
                    public static class SfcOrderPassengerBean implements Serializable {
                        /**
                         * depPoint : 116.404400,39.915000
                         * departure : 测试当河测试地址：东城区
                         * destPoint : 116.522718,39.866867
                         * destination : 通州区果园测试终点地址
                         * earliestTime : 1495084800
                         * latestTime : 1495084800
                         * sharingApprove : 0
                         * tip : 5000
                         */

                        private String depPoint;
                        private String departure;
                        /**
                         * depPoint and destPoint each hold two comma-separated numbers in one
                         * string, e.g. "116.522718,39.866867"; nothing here splits or range-checks
                         * them, so callers parse the pair themselves.
                         */
                        private String destPoint;
                        private String destination;
                        /**
                         * earliestTime and latestTime are ints; the sample value 1495084800 fits
                         * under 2147483647, but larger values would not, and nothing checks that
                         * earliestTime is not after latestTime.
                         */
                        private int earliestTime;
                        private int latestTime;
                        private int sharingApprove;
                        private int tip;
                        /**
                         * comment has no key in the sample, so it stays null until setComment
                         * runs.
                         */
                        private String comment;

                        public String getDestPoint() {
                            return destPoint;
                        }

                        public void setDestPoint(String destPoint) {
                            this.destPoint = destPoint;
                        }

                        public String getDepPoint() {
                            return depPoint;
                        }

                        public void setDepPoint(String depPoint) {
                            this.depPoint = depPoint;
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

                        public int getTip() {
                            return tip;
                        }

                        public void setTip(int tip) {
                            this.tip = tip;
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

                        public String getComment() {
                            return comment;
                        }

                        public void setComment(String comment) {
                            this.comment = comment;
                        }

                        public int getSharingApprove() {
                            return sharingApprove;
                        }

                        public void setSharingApprove(int sharingApprove) {
                            this.sharingApprove = sharingApprove;
                        }
                    }
                }
            }
        }
    }
}
