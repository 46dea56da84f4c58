/*
 * Describes one page of an order list response. The outer class adds a single data holder to what
 * it inherits from ResponseBean. That holder carries a date string, a has-next flag and a list of
 * rows, and each row wraps one order record with two int fields beside it. Every getter and setter
 * reads or writes one field directly, with no validation or derived values. Callers go from data
 * to list to each row's order, and any of these is null when it was never set, so each step needs
 * a null check before the next.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean extends ResponseBean {

    /**
     * Null until setData is called; the getter returns the stored reference and never creates an
     * empty holder.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike ListBean and OrderBean, this holder does not implement Serializable. A single row or
     * order can go through Java serialization on its own, but writing a DataBean itself with
     * ObjectOutputStream throws NotSerializableException.
     */
    public static class DataBean {

        /**
         * Kept as a String rather than a date type, so any parsing or comparison is left to the
         * caller.
         */
        private String curr_date;
        /**
         * Primitive boolean that defaults to false. A flag that was never set looks the same as an
         * explicit false, so a paging loop that stops on false would stop after this page.
         */
        private boolean has_next;
        /**
         * Rows are kept in the order they were set. Null and an empty list are distinct states,
         * and the setter keeps the caller's list reference instead of a copy, so later edits to
         * that list show through the getter.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getCurr_date() {
            return curr_date;
        }

        public void setCurr_date(String curr_date) {
            this.curr_date = curr_date;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }


        /**
         * One row of the list. It implements Serializable, and its fields are ints plus a
         * Serializable OrderBean, so a whole row can be written out. No serialVersionUID is
         * declared, so any change to these fields alters the derived id.
         */
        public static class ListBean implements Serializable {

            /**
             * Plain int with no range check on the setter.
             */
            private int is_sfc;
            private OrderBean order;
            /**
             * Stored on the row rather than in the order, so this time value and the order's own
             * send_time are independent and can differ.
             */
            private int create_time;

            public int getIs_sfc() {
                return is_sfc;
            }

            public void setIs_sfc(int is_sfc) {
                this.is_sfc = is_sfc;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public OrderBean getOrder() {
                return order;
            }

            public void setOrder(OrderBean order) {
                this.order = order;
            }

            /**
             * The order record inside a row. Fields mix snake_case and camelCase spellings, and
             * each getter and setter follows its field's spelling exactly, for example
             * getSend_time next to getEarliestTime. Property names seen by bean tools therefore
             * keep both styles.
             */
            public static class OrderBean implements Serializable {

                /**
                 * Two identifiers coexist: this id and orderId further down. They are independent
                 * fields, so setting one leaves the other at its default of 0.
                 */
                private long id;
                private String order_num;
                private int state;
                private String dep_name;
                private String destination;
                private int send_time;
                private String state_str;
                /**
                 * has_rebate and rebate are separate ints that nothing here ties together. A
                 * nonzero rebate can be stored while has_rebate is 0, so readers must decide which
                 * one governs.
                 */
                private int has_rebate;
                private int rebate;
                /**
                 * fact_price and price are separate int fields with no conversion between them.
                 * Neither can hold fractions, so fractional amounts must be scaled before they are
                 * set.
                 */
                private int fact_price;
                private int is_free;
                private int drive_mile;
                private int pay_state;
                private String payment;
                private String take_str;
                /**
                 * The departure, destination, reach and match coordinates are all primitive
                 * doubles defaulting to 0.0. An order missing one of these points therefore
                 * reports 0.0 for it rather than null.
                 */
                private double dep_latitude;
                private double dep_longitude;

                private double dest_latitude;
                private double dest_longitude;
                private double reach_lat;
                private double reach_lon;
                private double match_lat;
                private double match_lon;
                /**
                 * get_time and end_time are boxed Integers, unlike the other time fields, so they
                 * are null when unset. Assigning getGet_time() or getEnd_time() straight to an int
                 * unboxes the value and throws NullPointerException when it is null.
                 */
                private Integer get_time;
                private Integer end_time;

                /**
                 * merchant_id and the camelCase fields after it are unrelated to the
                 * similar-looking snake_case fields above. Setting one never updates another.
                 */
                private int merchant_id;
                private int earliestTime;
                private int peopleNum;
                private int sharingApprove;
                /**
                 * departure and passengerRouteState are Strings, separate from dep_name and the
                 * int state. Writing one of each pair leaves the other unchanged.
                 */
                private String departure;
                private String passengerRouteState;
                private long orderId;
                private int price;

                public int getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(int merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getOrder_num() {
                    return order_num;
                }

                public void setOrder_num(String order_num) {
                    this.order_num = order_num;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getDep_name() {
                    return dep_name;
                }

                public void setDep_name(String dep_name) {
                    this.dep_name = dep_name;
                }

                public String getDestination() {
                    return destination;
                }

                public void setDestination(String destination) {
                    this.destination = destination;
                }

                public int getSend_time() {
                    return send_time;
                }

                public void setSend_time(int send_time) {
                    this.send_time = send_time;
                }

                public String getState_str() {
                    return state_str;
                }

                public void setState_str(String state_str) {
                    this.state_str = state_str;
                }

                public int getHas_rebate() {
                    return has_rebate;
                }

                public void setHas_rebate(int has_rebate) {
                    this.has_rebate = has_rebate;
                }

                public int getRebate() {
                    return rebate;
                }

                public void setRebate(int rebate) {
                    this.rebate = rebate;
                }

                public int getFact_price() {
                    return fact_price;
                }

                public void setFact_price(int fact_price) {
                    this.fact_price = fact_price;
                }

                public int getIs_free() {
                    return is_free;
                }

                public void setIs_free(int is_free) {
                    this.is_free = is_free;
                }

                public int getDrive_mile() {
                    return drive_mile;
                }

                public void setDrive_mile(int drive_mile) {
                    this.drive_mile = drive_mile;
                }

                public int getPay_state() {
                    return pay_state;
                }

                public void setPay_state(int pay_state) {
                    this.pay_state = pay_state;
                }

                public String getPayment() {
                    return payment;
                }

                public void setPayment(String payment) {
                    this.payment = payment;
                }

                public String getTake_str() {
                    return take_str;
                }

                public void setTake_str(String take_str) {
                    this.take_str = take_str;
                }

                public double getDep_latitude() {
                    return dep_latitude;
                }

                public void setDep_latitude(double dep_latitude) {
                    this.dep_latitude = dep_latitude;
                }

                public double getDep_longitude() {
                    return dep_longitude;
                }

                public void setDep_longitude(double dep_longitude) {
                    this.dep_longitude = dep_longitude;
                }

                public double getDest_latitude() {
                    return dest_latitude;
                }

                public void setDest_latitude(double dest_latitude) {
                    this.dest_latitude = dest_latitude;
                }

                public double getDest_longitude() {
                    return dest_longitude;
                }

                public void setDest_longitude(double dest_longitude) {
                    this.dest_longitude = dest_longitude;
                }

                public double getReach_lat() {
                    return reach_lat;
                }

                public void setReach_lat(double reach_lat) {
                    this.reach_lat = reach_lat;
                }

                public double getReach_lon() {
                    return reach_lon;
                }

                public void setReach_lon(double reach_lon) {
                    this.reach_lon = reach_lon;
                }

                public double getMatch_lat() {
                    return match_lat;
                }

                public void setMatch_lat(double match_lat) {
                    this.match_lat = match_lat;
                }

                public double getMatch_lon() {
                    return match_lon;
                }

                public void setMatch_lon(double match_lon) {
                    this.match_lon = match_lon;
                }

                public Integer getGet_time() {
                    return get_time;
                }

                public void setGet_time(Integer get_time) {
                    this.get_time = get_time;
                }

                public Integer getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(Integer end_time) {
                    this.end_time = end_time;
                }


                public int getEarliestTime() {
                    return earliestTime;
                }

                public void setEarliestTime(int earliestTime) {
                    this.earliestTime = earliestTime;
                }

                public int getPeopleNum() {
                    return peopleNum;
                }

                public void setPeopleNum(int peopleNum) {
                    this.peopleNum = peopleNum;
                }

                public int getSharingApprove() {
                    return sharingApprove;
                }

                public void setSharingApprove(int sharingApprove) {
                    this.sharingApprove = sharingApprove;
                }

                public String getDeparture() {
                    return departure;
                }

                public void setDeparture(String departure) {
                    this.departure = departure;
                }

                public String getPassengerRouteState() {
                    return passengerRouteState;
                }

                public void setPassengerRouteState(String passengerRouteState) {
                    this.passengerRouteState = passengerRouteState;
                }

                public long getOrderId() {
                    return orderId;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }
            }
        }
    }
}
