/*
 * Holds the detail of one order as a tree of plain mutable holders. The outer object extends
 * ResponseBean and adds one DataBean, which groups order, driver, common, match, customer and
 * cancel sections with an int contact value. No method computes, converts or checks anything:
 * every accessor only reads or writes its own field, so setting a value in one section never
 * changes another. Until set, object and list fields read as null and numeric fields as zero, so a
 * caller cannot tell a missing number from a real zero. Getters return the stored object or list
 * itself, not a copy, so changes made through a returned list show up in the bean.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Adds only the data section on top of whatever ResponseBean already carries. Code that needs the
 * order detail reads it through getData rather than from the parent type.
 */
public class OrderDetailInfoResponseBean extends ResponseBean{

    /**
     * Stays null until setData is called. Every nested section is reached only through this field,
     * so callers must check it for null before walking into DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. OrderDetailResponseBean
     * declares its own DataBean with different fields; the two are separate types and cannot be
     * assigned to each other.
     */
    public static class DataBean {

        private OrderBean order;
        private DriverBean driver;
        private CommonBean common;
        private MatchBean match;
        private CustomerBean customer;
        private CancelBean cancel;
        /**
         * A plain int with no range check; it reads 0 until set.
         */
        private int contact;


        /**
         * This accessor and those below it return exactly what was stored, so a null section stays
         * null here.
         */
        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
        }

        public CommonBean getCommon() {
            return common;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        public MatchBean getMatch() {
            return match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public CancelBean getCancel() {
            return cancel;
        }

        public void setCancel(CancelBean cancel) {
            this.cancel = cancel;
        }

        public int getContact() {
            return contact;
        }

        public void setContact(int contact) {
            this.contact = contact;
        }

        /**
         * Holds the order's own fields. Times are int values, state is kept both as a number and
         * as text, and positions are split into separate longitude and latitude doubles for four
         * points: reach, match, departure and destination.
         */
        public static class OrderBean {

            /**
             * The numeric id and the String order_num are independent fields, and nothing here
             * keeps them consistent.
             */
            private long id;
            private String order_num;
            /**
             * Like get_time and end_time below, this time value is an int, so it cannot hold
             * anything above 2147483647.
             */
            private int order_time;
            /**
             * The numeric state and state_str are set separately, and no code here derives one
             * from the other. A change to one leaves the other as it was, so code that shows both
             * must set both.
             */
            private int state;
            private String dep_name;
            private String destination;
            private int pick_time;
            /**
             * Kept as an int rather than a boolean, so any int value is accepted, not only 0 or 1.
             */
            private int has_reserve;
            private String state_str;
            private String car_name;
            private String publish_name;
            private int service_type;
            private int publish_type;
            private int take_id;
            /**
             * Each point is two independent doubles. A point that was never set reads as 0.0, 0.0,
             * which is itself a valid coordinate, so callers cannot use zero to detect a missing
             * point.
             */
            private double reach_lon;
            private double reach_lat;
            private double match_lon;
            private double match_lat;
            private double dep_longitude;
            private double dep_latitude;
            private double dest_longitude;
            private double dest_latitude;
            private int get_time;
            private int end_time;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            /**
             * The underscore is kept in the accessor name. JavaBeans introspection therefore
             * reports this property as order_num, matching the field, and the same holds for every
             * underscored accessor in this file.
             */
            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public int getOrder_time() {
                return order_time;
            }

            public void setOrder_time(int order_time) {
                this.order_time = order_time;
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

            public int getPick_time() {
                return pick_time;
            }

            public void setPick_time(int pick_time) {
                this.pick_time = pick_time;
            }

            public int getHas_reserve() {
                return has_reserve;
            }

            public void setHas_reserve(int has_reserve) {
                this.has_reserve = has_reserve;
            }

            public String getState_str() {
                return state_str;
            }

            public void setState_str(String state_str) {
                this.state_str = state_str;
            }

            public String getCar_name() {
                return car_name;
            }

            public void setCar_name(String car_name) {
                this.car_name = car_name;
            }

            public String getPublish_name() {
                return publish_name;
            }

            public void setPublish_name(String publish_name) {
                this.publish_name = publish_name;
            }

            public int getService_type() {
                return service_type;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public int getPublish_type() {
                return publish_type;
            }

            public void setPublish_type(int publish_type) {
                this.publish_type = publish_type;
            }

            /**
             * An int here, unlike the long id above, so the two identifiers cannot share the same
             * value range.
             */
            public int getTake_id() {
                return take_id;
            }

            public void setTake_id(int take_id) {
                this.take_id = take_id;
            }

            public double getReach_lon() {
                return reach_lon;
            }

            public void setReach_lon(double reach_lon) {
                this.reach_lon = reach_lon;
            }

            public double getReach_lat() {
                return reach_lat;
            }

            public void setReach_lat(double reach_lat) {
                this.reach_lat = reach_lat;
            }

            public double getMatch_lon() {
                return match_lon;
            }

            public void setMatch_lon(double match_lon) {
                this.match_lon = match_lon;
            }

            public double getMatch_lat() {
                return match_lat;
            }

            public void setMatch_lat(double match_lat) {
                this.match_lat = match_lat;
            }

            public double getDep_longitude() {
                return dep_longitude;
            }

            public void setDep_longitude(double dep_longitude) {
                this.dep_longitude = dep_longitude;
            }

            public double getDep_latitude() {
                return dep_latitude;
            }

            public void setDep_latitude(double dep_latitude) {
                this.dep_latitude = dep_latitude;
            }

            public double getDest_longitude() {
                return dest_longitude;
            }

            public void setDest_longitude(double dest_longitude) {
                this.dest_longitude = dest_longitude;
            }

            public double getDest_latitude() {
                return dest_latitude;
            }

            public void setDest_latitude(double dest_latitude) {
                this.dest_latitude = dest_latitude;
            }

            public int getGet_time() {
                return get_time;
            }

            public void setGet_time(int get_time) {
                this.get_time = get_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }
        }

        /**
         * Describes the assigned driver and vehicle. Its order_num is an int, while OrderBean's
         * field with the same name is a String, so values cannot be copied between them without
         * conversion.
         */
        public static class DriverBean {

            private String real_name;
            private int order_num;
            /**
             * A float, so the stored value may not equal the decimal a caller passes in exactly;
             * compare scores with a tolerance rather than with equality.
             */
            private float score;
            private String vehicle_no;
            private String color;
            private String brand;
            private String vehicle_type;

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public int getOrder_num() {
                return order_num;
            }

            public void setOrder_num(int order_num) {
                this.order_num = order_num;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getVehicle_no() {
                return vehicle_no;
            }

            public void setVehicle_no(String vehicle_no) {
                this.vehicle_no = vehicle_no;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getVehicle_type() {
                return vehicle_type;
            }

            public void setVehicle_type(String vehicle_type) {
                this.vehicle_type = vehicle_type;
            }
        }

        /**
         * Pairs an int state with a list of strings. The list stays null until setContens is
         * called, so callers must handle null as well as an empty list.
         */
        public static class CommonBean {

            private int state;
            /**
             * The spelling contens is part of the property name that bean introspection derives
             * from getContens. Renaming the field or its accessors changes the name that any
             * bean-based mapping sees.
             */
            private List<String> contens;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public List<String> getContens() {
                return contens;
            }

            public void setContens(List<String> contens) {
                this.contens = contens;
            }
        }

        /**
         * Holds the fare breakdown for the order as separate int fields. No method adds them up or
         * checks that they agree: amount, price and fact_price are each stored as given, and any
         * total a screen shows must be computed by the caller from these parts.
         */
        public static class MatchBean {

            private long order_id;
            private int state;
            /**
             * Distance and duration are ints with no unit conversion here; the same applies to the
             * peak and night mileage and time fields further down.
             */
            private int drive_mile;
            private int drive_time;
            private int price;
            private int amount;
            private int fact_price;
            private int benfit_price;
            private int benfit_id;
            /**
             * Two gratuity values kept side by side. Neither is added to price or amount by this
             * class.
             */
            private int gratuity;
            private int sys_gratuity;
            private int peak_mile;
            private int peak_time;
            private int peak_up_price;
            private int night_mile;
            private int night_time;
            private int night_up_price;
            private int far_up_price;
            private int penalties;
            /**
             * Unlike the money fields around it, payment is a String, so it carries text rather
             * than a number.
             */
            private String payment;
            private int start_fare;
            private int start_mile;
            private int mile_fare;
            private int time_fare;
            /**
             * Null until setPassenger_tip is called. The getter returns the stored list itself, so
             * adding to it changes the bean's contents.
             */
            private List<PassengerTipBean> passenger_tip;

            public long getOrder_id() {
                return order_id;
            }

            public void setOrder_id(long order_id) {
                this.order_id = order_id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getDrive_mile() {
                return drive_mile;
            }

            public void setDrive_mile(int drive_mile) {
                this.drive_mile = drive_mile;
            }

            public int getDrive_time() {
                return drive_time;
            }

            public void setDrive_time(int drive_time) {
                this.drive_time = drive_time;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getFact_price() {
                return fact_price;
            }

            public void setFact_price(int fact_price) {
                this.fact_price = fact_price;
            }

            public int getBenfit_price() {
                return benfit_price;
            }

            public void setBenfit_price(int benfit_price) {
                this.benfit_price = benfit_price;
            }

            public int getBenfit_id() {
                return benfit_id;
            }

            public void setBenfit_id(int benfit_id) {
                this.benfit_id = benfit_id;
            }

            public int getGratuity() {
                return gratuity;
            }

            public void setGratuity(int gratuity) {
                this.gratuity = gratuity;
            }

            public int getSys_gratuity() {
                return sys_gratuity;
            }

            public void setSys_gratuity(int sys_gratuity) {
                this.sys_gratuity = sys_gratuity;
            }

            public int getPeak_mile() {
                return peak_mile;
            }

            public void setPeak_mile(int peak_mile) {
                this.peak_mile = peak_mile;
            }

            public int getPeak_time() {
                return peak_time;
            }

            public void setPeak_time(int peak_time) {
                this.peak_time = peak_time;
            }

            public int getPeak_up_price() {
                return peak_up_price;
            }

            public void setPeak_up_price(int peak_up_price) {
                this.peak_up_price = peak_up_price;
            }

            public int getNight_mile() {
                return night_mile;
            }

            public void setNight_mile(int night_mile) {
                this.night_mile = night_mile;
            }

            public int getNight_time() {
                return night_time;
            }

            public void setNight_time(int night_time) {
                this.night_time = night_time;
            }

            public int getNight_up_price() {
                return night_up_price;
            }

            public void setNight_up_price(int night_up_price) {
                this.night_up_price = night_up_price;
            }

            public int getFar_up_price() {
                return far_up_price;
            }

            public void setFar_up_price(int far_up_price) {
                this.far_up_price = far_up_price;
            }

            public int getPenalties() {
                return penalties;
            }

            public void setPenalties(int penalties) {
                this.penalties = penalties;
            }

            public String getPayment() {
                return payment;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public int getStart_fare() {
                return start_fare;
            }

            public void setStart_fare(int start_fare) {
                this.start_fare = start_fare;
            }

            public int getStart_mile() {
                return start_mile;
            }

            public void setStart_mile(int start_mile) {
                this.start_mile = start_mile;
            }

            public int getMile_fare() {
                return mile_fare;
            }

            public void setMile_fare(int mile_fare) {
                this.mile_fare = mile_fare;
            }

            public int getTime_fare() {
                return time_fare;
            }

            public void setTime_fare(int time_fare) {
                this.time_fare = time_fare;
            }

            public List<PassengerTipBean> getPassenger_tip() {
                return passenger_tip;
            }

            public void setPassenger_tip(List<PassengerTipBean> passenger_tip) {
                this.passenger_tip = passenger_tip;
            }

            /**
             * One tip entry: a text label and an int amount. The amount is not added to any
             * MatchBean total here.
             */
            public static class PassengerTipBean {

                private String tip;
                private int amount;

                public String getTip() {
                    return tip;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }
            }
        }

        /**
         * Two independent string lists. Either may be null, and nothing here keeps their lengths
         * or order aligned.
         */
        public static class CustomerBean {
            private List<String> list;

            public List<String> getList() {
                return list;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            /**
             * This field is declared after the accessors of list. Placement inside a class has no
             * effect on behaviour or on the property names.
             */
            private List<String> content;
            public List<String> getContent() {
                return content;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Holds cancellation details: an int operator and type, free-text reason, the last state
         * as an int, and an int time. Each value is only stored, never checked.
         */
        public static class CancelBean {

            private int operator;
            private int cancel_type;
            private String cancel_reason;
            private int last_state;
            private int cancel_time;

            /**
             * The accessors start with cancel_time although that field is declared last. Member
             * order has no effect on the bean's properties.
             */
            public int getCancel_time() {
                return cancel_time;
            }

            public void setCancel_time(int cancel_time) {
                this.cancel_time = cancel_time;
            }

            public int getOperator() {
                return operator;
            }

            public void setOperator(int operator) {
                this.operator = operator;
            }

            public int getCancel_type() {
                return cancel_type;
            }

            public void setCancel_type(int cancel_type) {
                this.cancel_type = cancel_type;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public void setCancel_reason(String cancel_reason) {
                this.cancel_reason = cancel_reason;
            }

            public int getLast_state() {
                return last_state;
            }

            public void setLast_state(int last_state) {
                this.last_state = last_state;
            }
        }
    }
}
