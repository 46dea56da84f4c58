/*
 * Models the in-trip view for a passenger: data holds passenger entries, each entry holds shared
 * orders, and each order holds route counts, matched drivers and the passenger's own order
 * details. Compared with the car-owner view, orders sit one level higher, and driver data hangs
 * under the order rather than above it. Getters and setters only store and return references, with
 * no validation. The order class and all its nested classes implement Serializable, while the two
 * wrapper levels do not.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

//行程中，乘客
public class ItineraryPassengerResponseBean extends ResponseBean {

    /**
     * data : {"passengerBaseInfo":[{"sfcShareOrders":[{"carpool":1,"driverPercent":0,"hasComment":0,"id":771888315056128,"msg":"","orderOutTime":0,"passengerCheckOff":0,"passengerDepDistance":3345,"passengerDestDistance":4133,"sfcDriver":[{"brand":"宝马","color":"黑色","model":"X1","optimal":1,"passengerBaseInfo":[{"driverName":"云***","smallHeadImg":"group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png"}],"phone":"","score":5,"vehicleNo":"香A88888"}],"sfcOrderPassenger":[{"depPoint":"116.404400,39.915000","departure":"测试当河测试地址：东城区","destPoint":"116.522718,39.866867","destination":"通州区果园测试终点地址","earliestTime":1495094400,"fareLeast":1000,"latestTime":1495180800,"maxReturn":5000}],"sfcShareRoute":[{"overNum":0,"peopleNum":0}],"showEnd":1,"state":1,"tolls":0}]}]}
     */

    private DataBean data;

    /**
     * Null until set; data, passengerBaseInfo and sfcShareOrders each need a null check before an
     * order can be reached.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The element type is this file's PassengerBaseInfoBeanX, a wrapper around shared orders;
         * the PassengerBaseInfoBean nested in SfcDriverBean is a different class holding a driver
         * name.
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
             * Orders come as a list; the sample has one, and nothing here limits the count or
             * guarantees the list is non-null.
             */
            private List<SfcShareOrdersBean> sfcShareOrders;

            public List<SfcShareOrdersBean> getSfcShareOrders() {
                return sfcShareOrders;
            }

            public void setSfcShareOrders(List<SfcShareOrdersBean> sfcShareOrders) {
                this.sfcShareOrders = sfcShareOrders;
            }

            /**
             * Serializing an order also writes its three lists and their elements, which are all
             * Serializable; the list objects must be serializable types too. No serialVersionUID
             * is declared, so field changes alter the computed one and break reading data
             * serialized before.
             */
            public static class SfcShareOrdersBean implements Serializable {
                /**
                 * carpool : 1
                 * driverPercent : 0
                 * hasComment : 0
                 * id : 771888315056128
                 * msg :
                 * orderOutTime : 0
                 * passengerCheckOff : 0
                 * passengerDepDistance : 3345
                 * passengerDestDistance : 4133
                 * sfcDriver : [{"brand":"宝马","color":"黑色","model":"X1","optimal":1,"passengerBaseInfo":[{"driverName":"云***","smallHeadImg":"group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png"}],"phone":"","score":5,"vehicleNo":"香A88888"}]
                 * sfcOrderPassenger : [{"depPoint":"116.404400,39.915000","departure":"测试当河测试地址：东城区","destPoint":"116.522718,39.866867","destination":"通州区果园测试终点地址","earliestTime":1495094400,"fareLeast":1000,"latestTime":1495180800,"maxReturn":5000}]
                 * sfcShareRoute : [{"overNum":0,"peopleNum":0}]
                 * showEnd : 1
                 * state : 1
                 * tolls : 0
                 */

                private long id;
                /**
                 * driverPercent, hasComment, carpool, state, orderOutTime and showEnd are bare int
                 * codes; nothing here limits their values, and unset ones read 0 just like an
                 * explicit 0.
                 */
                private int driverPercent;
                private int hasComment;
                /**
                 * The sample has passengerDepDistance 3345 and passengerDestDistance 4133; only
                 * the first has a field here, while driverDestDistance appears nowhere in the
                 * sample and reads 0 until set.
                 */
                private int passengerDepDistance;
                private int driverDestDistance;
                private int carpool;
                private int state;
                private int orderOutTime;
                /**
                 * msg is null until set; compare or measure it only after a null check.
                 */
                private String msg;
                private int passengerCheckOff;
                /**
                 * tolls and passengerCheckOff are int amounts with no unit fixed here, and an int
                 * caps them at 2147483647.
                 */
                private int tolls;
                private int showEnd;
                /**
                 * Each list field is null when never set, and the getters below return the stored
                 * list itself, so changes through a returned list change this order.
                 */
                private List<SfcShareRouteBean> sfcShareRoute;
                /**
                 * Drivers for this order come as a list; nothing here picks one, so a caller
                 * choosing a driver must handle zero, one or many.
                 */
                private List<SfcDriverBean> sfcDriver;
                private List<SfcOrderPassengerBean> sfcOrderPassenger;

                /**
                 * id must stay a long: the sample id 771888315056128 exceeds the int maximum
                 * 2147483647 by far, and an int would not hold it.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getDriverPercent() {
                    return driverPercent;
                }

                public void setDriverPercent(int driverPercent) {
                    this.driverPercent = driverPercent;
                }

                public int getPassengerDepDistance() {
                    return passengerDepDistance;
                }

                public void setPassengerDepDistance(int passengerDepDistance) {
                    this.passengerDepDistance = passengerDepDistance;
                }

                public int getDriverDestDistance() {
                    return driverDestDistance;
                }

                public void setDriverDestDistance(int driverDestDistance) {
                    this.driverDestDistance = driverDestDistance;
                }

                public int getCarpool() {
                    return carpool;
                }

                public void setCarpool(int carpool) {
                    this.carpool = carpool;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                /**
                 * orderOutTime is an int like the times in SfcOrderPassengerBean, so it shares
                 * their 2147483647 ceiling.
                 */
                public int getOrderOutTime() {
                    return orderOutTime;
                }

                public void setOrderOutTime(int orderOutTime) {
                    this.orderOutTime = orderOutTime;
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

                public int getTolls() {
                    return tolls;
                }

                public void setTolls(int tolls) {
                    this.tolls = tolls;
                }

                public int getShowEnd() {
                    return showEnd;
                }

                public void setShowEnd(int showEnd) {
                    this.showEnd = showEnd;
                }

                public int getHasComment() {
                    return hasComment;
                }

                public void setHasComment(int hasComment) {
                    this.hasComment = hasComment;
                }

                public List<SfcShareRouteBean> getSfcShareRoute() {
                    return sfcShareRoute;
                }

                public void setSfcShareRoute(List<SfcShareRouteBean> sfcShareRoute) {
                    this.sfcShareRoute = sfcShareRoute;
                }

                public List<SfcDriverBean> getSfcDriver() {
                    return sfcDriver;
                }

                public void setSfcDriver(List<SfcDriverBean> sfcDriver) {
                    this.sfcDriver = sfcDriver;
                }

                public List<SfcOrderPassengerBean> getSfcOrderPassenger() {
                    return sfcOrderPassenger;
                }

                public void setSfcOrderPassenger(List<SfcOrderPassengerBean> sfcOrderPassenger) {
                    this.sfcOrderPassenger = sfcOrderPassenger;
                }

                /**
                 * Two counts per route entry, overNum and peopleNum, both 0 in the sample and 0
                 * when unset; nothing here ties one to the other.
                 */
                public static class SfcShareRouteBean implements Serializable {
                    /**
                     * overNum : 0
                     * peopleNum : 0
                     */

                    private int overNum;
                    private int peopleNum;

                    public int getOverNum() {
                        return overNum;
                    }

                    public void setOverNum(int overNum) {
                        this.overNum = overNum;
                    }

                    public int getPeopleNum() {
                        return peopleNum;
                    }

                    public void setPeopleNum(int peopleNum) {
                        this.peopleNum = peopleNum;
                    }
                }

                /**
                 * Driver and vehicle details for one order, including a nested list of driver
                 * profiles.
                 */
                public static class SfcDriverBean implements Serializable {
                    /**
                     * brand : 宝马
                     * color : 黑色
                     * model : X1
                     * optimal : 1
                     * passengerBaseInfo : [{"driverName":"云***","smallHeadImg":"group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png"}]
                     * phone :
                     * score : 5.0
                     * vehicleNo : 香A88888
                     */

                    private String brand;
                    private String color;
                    private String model;
                    /**
                     * optimal is 1 in the sample; the class only stores it and sets no rule for
                     * how many drivers in the list may carry it.
                     */
                    private int optimal;
                    private String phone;
                    /**
                     * score is a double, so it holds the sample's 5 and the comment's 5.0 alike as
                     * 5.0; the car-owner view keeps its rating as a String instead.
                     */
                    private double score;
                    private String vehicleNo;
                    /**
                     * The driver's profile also comes as a list, of this class's own
                     * PassengerBaseInfoBean, which holds driverName rather than passengerName.
                     */
                    private List<PassengerBaseInfoBean> passengerBaseInfo;

                    public String getVehicleNo() {
                        return vehicleNo;
                    }

                    public void setVehicleNo(String vehicleNo) {
                        this.vehicleNo = vehicleNo;
                    }

                    public double getScore() {
                        return score;
                    }

                    public void setScore(double score) {
                        this.score = score;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public String getModel() {
                        return model;
                    }

                    public void setModel(String model) {
                        this.model = model;
                    }

                    public String getBrand() {
                        return brand;
                    }

                    public void setBrand(String brand) {
                        this.brand = brand;
                    }

                    public int getOptimal() {
                        return optimal;
                    }

                    public void setOptimal(int optimal) {
                        this.optimal = optimal;
                    }

                    public List<PassengerBaseInfoBean> getPassengerBaseInfo() {
                        return passengerBaseInfo;
                    }

                    public void setPassengerBaseInfo(List<PassengerBaseInfoBean> passengerBaseInfo) {
                        this.passengerBaseInfo = passengerBaseInfo;
                    }

                    /**
                     * Shares its simple name with profile classes elsewhere, so outside code must
                     * qualify it as SfcDriverBean.PassengerBaseInfoBean to get the driver-name
                     * variant.
                     */
                    public static class PassengerBaseInfoBean implements Serializable {
                        /**
                         * driverName : 云***
                         * smallHeadImg : group1/M00/00/38/wKgVqVhZyUCADw-vAABgmOoqoow864.png
                         */

                        private String driverName;
                        private String smallHeadImg;

                        public String getSmallHeadImg() {
                            return smallHeadImg;
                        }

                        public void setSmallHeadImg(String smallHeadImg) {
                            this.smallHeadImg = smallHeadImg;
                        }

                        public String getDriverName() {
                            return driverName;
                        }

                        public void setDriverName(String driverName) {
                            this.driverName = driverName;
                        }
                    }
                }

                /**
                 * The passenger's own order details; compared with the car-owner view's
                 * SfcOrderPassengerBean it adds fareLeast and maxReturn and drops tip,
                 * sharingApprove and comment.
                 */
                public static class SfcOrderPassengerBean implements Serializable {
                    /**
                     * depPoint : 116.404400,39.915000
                     * departure : 测试当河测试地址：东城区
                     * destPoint : 116.522718,39.866867
                     * destination : 通州区果园测试终点地址
                     * earliestTime : 1495094400
                     * fareLeast : 1000
                     * latestTime : 1495180800
                     * maxReturn : 5000
                     */

                    private String depPoint;
                    private String departure;
                    /**
                     * depPoint and destPoint hold two comma-separated numbers as one string, e.g.
                     * "116.404400,39.915000"; callers split and parse them, since nothing here
                     * does.
                     */
                    private String destPoint;
                    private String destination;
                    /**
                     * In the sample earliestTime is 1495094400 and latestTime 1495180800, 86400
                     * apart; both are ints, and nothing here checks their order or that they stay
                     * under 2147483647.
                     */
                    private int earliestTime;
                    /**
                     * fareLeast and maxReturn are ints, 1000 and 5000 in the sample, with no unit
                     * or ordering enforced here.
                     */
                    private int fareLeast;
                    private int latestTime;
                    private int maxReturn;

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

                    public int getMaxReturn() {
                        return maxReturn;
                    }

                    public void setMaxReturn(int maxReturn) {
                        this.maxReturn = maxReturn;
                    }

                    public int getFareLeast() {
                        return fareLeast;
                    }

                    public void setFareLeast(int fareLeast) {
                        this.fareLeast = fareLeast;
                    }
                }
            }
        }
    }
}
