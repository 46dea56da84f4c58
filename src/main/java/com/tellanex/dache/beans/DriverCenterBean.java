/*
 * Holds a nested driver-center payload as plain getter/setter beans with no logic. The response
 * carries one DataBean, which lists SfcDriverBean entries, and each of those carries its own score
 * and counters, one paging record, a list of SfcShareOrdersBean and a list of SfcShareRoutesBean.
 * Every order in turn lists SfcOrderPassengerBean entries. Nothing is computed or checked, so
 * callers walk the tree themselves, for example
 * getData().getSfcDriver().get(0).getSfcShareOrders().get(0).getSfcOrderPassenger().get(0).getDeparture().
 * Reference fields stay null until set, so any link in that chain can throw NullPointerException,
 * and an empty list throws IndexOutOfBoundsException on get(0).
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to what it inherits from ResponseBean, so code holding a ResponseBean
 * reference can read this payload after a cast.
 */
public class DriverCenterBean extends ResponseBean {

    /**
     * Null until setData runs; the getter returns the stored reference itself, so changes made
     * through it show up in this object.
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
         * Stored as given: setSfcDriver keeps the caller's list reference, so later edits to that
         * list are seen here, and null is accepted.
         */
        private List<SfcDriverBean> sfcDriver;

        public List<SfcDriverBean> getSfcDriver() {
            return sfcDriver;
        }

        public void setSfcDriver(List<SfcDriverBean> sfcDriver) {
            this.sfcDriver = sfcDriver;
        }

        /**
         * One driver entry: summary numbers beside that driver's orders and routes, plus a paging
         * record. Nothing here ties the paging record to the length of either list.
         */
        public static class SfcDriverBean {

            /**
             * score is the only double on the driver; balance, count and scoreTimes are ints, so a
             * value like 4.5 fits score but cannot be held by the other three.
             */
            private double score;
            /**
             * The int counters default to 0 on a new instance, so an unset value and a real zero
             * look the same to readers.
             */
            private int balance;
            private int count;
            private int scoreTimes;
            private SfcShareOrdersPageInfoBean sfcShareOrdersPageInfo;
            /**
             * Orders and routes are separate lists. The only link between an order and a route
             * here is the routeId value, and its type differs between the two beans.
             */
            private List<SfcShareOrdersBean> sfcShareOrders;
            private List<SfcShareRoutesBean> sfcShareRoutes;

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public SfcShareOrdersPageInfoBean getSfcShareOrdersPageInfo() {
                return sfcShareOrdersPageInfo;
            }

            public void setSfcShareOrdersPageInfo(SfcShareOrdersPageInfoBean sfcShareOrdersPageInfo) {
                this.sfcShareOrdersPageInfo = sfcShareOrdersPageInfo;
            }

            public int getScoreTimes() {
                return scoreTimes;
            }

            public void setScoreTimes(int scoreTimes) {
                this.scoreTimes = scoreTimes;
            }

            public List<SfcShareOrdersBean> getSfcShareOrders() {
                return sfcShareOrders;
            }

            public void setSfcShareOrders(List<SfcShareOrdersBean> sfcShareOrders) {
                this.sfcShareOrders = sfcShareOrders;
            }

            public List<SfcShareRoutesBean> getSfcShareRoutes() {
                return sfcShareRoutes;
            }

            public void setSfcShareRoutes(List<SfcShareRoutesBean> sfcShareRoutes) {
                this.sfcShareRoutes = sfcShareRoutes;
            }

            /**
             * Page record with two cursor strings, a total count and a next-page flag, kept as
             * given with no paging logic of its own.
             */
            public static class SfcShareOrdersPageInfoBean {

                private int totalRecords;
                private boolean hasNextPage;
                private String endCursor;
                private String startCursor;

                public int getTotalRecords() {
                    return totalRecords;
                }

                public void setTotalRecords(int totalRecords) {
                    this.totalRecords = totalRecords;
                }

                /**
                 * Named isHasNextPage, the boolean is-prefix plus the field name, so JavaBeans
                 * introspection reports the property as hasNextPage.
                 */
                public boolean isHasNextPage() {
                    return hasNextPage;
                }

                public void setHasNextPage(boolean hasNextPage) {
                    this.hasNextPage = hasNextPage;
                }

                public String getEndCursor() {
                    return endCursor;
                }

                public void setEndCursor(String endCursor) {
                    this.endCursor = endCursor;
                }

                public String getStartCursor() {
                    return startCursor;
                }

                public void setStartCursor(String startCursor) {
                    this.startCursor = startCursor;
                }
            }

            /**
             * One route entry. Unlike the order and passenger types it does not implement
             * Serializable, so it cannot go through Java serialization, and neither can the
             * SfcDriverBean that holds it.
             */
            public static class SfcShareRoutesBean {

                private String departure;
                private String destination;
                /**
                 * A primitive int here that defaults to 0, while the passenger bean's earliestTime
                 * is a nullable Long, so comparing the two needs a null check before unboxing.
                 */
                private int earliestTime;
                private String id;
                private int state;
                private String routeId;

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

                public String getRouteId() {
                    return routeId;
                }

                public void setRouteId(String routeId) {
                    this.routeId = routeId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getDeparture() {
                    return departure;
                }

                public void setDeparture(String departure) {
                    this.departure = departure;
                }
            }

            /**
             * Serializable, so a single order can be serialized on its own. Doing so also writes
             * its passenger list, so the List instance passed to setSfcOrderPassenger must itself
             * be serializable.
             */
            public static class SfcShareOrdersBean implements Serializable {
                private int driverAmount;
                private int orderMatchTime;
                private int carpool;
                private String id;
                private int state;
                private int passengerNum;
                /**
                 * routeId is an int here but a String on SfcShareRoutesBean, so matching an order
                 * to a route needs a conversion, for example comparing
                 * String.valueOf(order.getRouteId()) with route.getRouteId().
                 */
                private int routeId;
                private String cancelMessage;
                private String acountCenterMsg;
                private List<SfcOrderPassengerBean> sfcOrderPassenger;

                public int getRouteId() {
                    return routeId;
                }

                public void setRouteId(int routeId) {
                    this.routeId = routeId;
                }

                public int getDriverAmount() {
                    return driverAmount;
                }

                public void setDriverAmount(int driverAmount) {
                    this.driverAmount = driverAmount;
                }

                public int getOrderMatchTime() {
                    return orderMatchTime;
                }

                public void setOrderMatchTime(int orderMatchTime) {
                    this.orderMatchTime = orderMatchTime;
                }

                public int getCarpool() {
                    return carpool;
                }

                public void setCarpool(int carpool) {
                    this.carpool = carpool;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getCancelMessage() {
                    return cancelMessage;
                }

                public void setCancelMessage(String cancelMessage) {
                    this.cancelMessage = cancelMessage;
                }

                public String getAcountCenterMsg() {
                    return acountCenterMsg;
                }

                public void setAcountCenterMsg(String acountCenterMsg) {
                    this.acountCenterMsg = acountCenterMsg;
                }

                public List<SfcOrderPassengerBean> getSfcOrderPassenger() {
                    return sfcOrderPassenger;
                }

                public void setSfcOrderPassenger(List<SfcOrderPassengerBean> sfcOrderPassenger) {
                    this.sfcOrderPassenger = sfcOrderPassenger;
                }

                public static class SfcOrderPassengerBean implements Serializable {
                    private String destination;
                    private String departure;
                    private String depPoint;
                    private String destPoint;
                    /**
                     * Boxed Long, so it can be null; assigning getEarliestTime() to a long unboxes
                     * it and throws NullPointerException when no value was set.
                     */
                    private Long earliestTime;

                    public String getDestination() {
                        return destination;
                    }

                    public void setDestination(String destination) {
                        this.destination = destination;
                    }

                    public String getDeparture() {
                        return departure;
                    }

                    public void setDeparture(String departure) {
                        this.departure = departure;
                    }

                    public String getDepPoint() {
                        return depPoint;
                    }

                    public void setDepPoint(String depPoint) {
                        this.depPoint = depPoint;
                    }

                    public String getDestPoint() {
                        return destPoint;
                    }

                    public void setDestPoint(String destPoint) {
                        this.destPoint = destPoint;
                    }

                    public Long getEarliestTime() {
                        return earliestTime;
                    }

                    public void setEarliestTime(Long earliestTime) {
                        this.earliestTime = earliestTime;
                    }
                }
            }
        }
    }
}
