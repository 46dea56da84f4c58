/*
 * Models an order-detail reply as serializable holders. The top level carries ret, msg, timestamp
 * and sign beside a DataBean, which groups order detail, driver detail, match, setting, match
 * position and a list of pay-menu entries. Every method only reads or writes its own field;
 * nothing checks ret, verifies sign or derives one field from another. Java serialization of a
 * whole reply succeeds only if every object it reaches is serializable, including whatever is
 * stored in order_detail and in the pay_menu list. Unset objects and lists read as null and
 * numbers as zero.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike OrderDetailInfoResponseBean, this class extends nothing and declares ret, msg, timestamp
 * and sign itself.
 */
public class OrderDetailResponseBean implements Serializable {
    private int ret;
    private String msg;
    /**
     * An int, so it cannot hold anything above 2147483647.
     */
    private int timestamp;
    /**
     * Only stored and returned; no code here computes or verifies it.
     */
    private String sign;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A different type from OrderDetailInfoResponseBean.DataBean despite the same name. Objects of
     * one cannot be passed where the other is expected.
     */
    public static class DataBean implements Serializable{

        /**
         * Typed as OrderInfoResponseBean, not as a nested class. Serializing a DataBean therefore
         * also depends on that type being serializable.
         */
        private OrderInfoResponseBean order_detail;
        private DriverDetailBean driver_detail;
        private MatchBean match;
        private SettingBean setting;
        private MatchPosition match_position;
        /**
         * Null until setPay_menu is called. The getter returns the stored list itself, so adding
         * or changing entries through it changes the reply.
         */
        private List<PayMenuBean> pay_menu;

        public OrderInfoResponseBean getOrder_detail() {
            return order_detail;
        }

        public void setOrder_detail(OrderInfoResponseBean order_detail) {
            this.order_detail = order_detail;
        }

        public DriverDetailBean getDriver_detail() {
            return driver_detail;
        }

        public void setDriver_detail(DriverDetailBean driver_detail) {
            this.driver_detail = driver_detail;
        }

        public List<PayMenuBean> getPay_menu() {
            return pay_menu;
        }

        public void setPay_menu(List<PayMenuBean> pay_menu) {
            this.pay_menu = pay_menu;
        }

        public MatchBean getMatch() {
            return match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }

        public SettingBean getSetting() {
            return setting;
        }

        public void setSetting(SettingBean setting) {
            this.setting = setting;
        }

        public MatchPosition getMatch_position() {
            return match_position;
        }

        public void setMatch_position(MatchPosition match_position) {
            this.match_position = match_position;
        }

        /**
         * Carries a subset of the fare fields found in OrderDetailInfoResponseBean's MatchBean.
         * The two are distinct classes, so nothing converts one into the other automatically.
         */
        public static class MatchBean implements Serializable{

            private long order_id;
            private int state;
            private int drive_mile;
            private int drive_time;
            private int price;
            private int fact_price;
            private int benfit_id;
            private int penalties;
            private String payment;
            private int start_fare;
            private int start_mile;
            private int mile_fare;
            private int time_fare;

            public long getOrder_id() {
                return order_id;
            }

            public void setOrder_id(long order_id) {
                this.order_id = order_id;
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

            public int getFact_price() {
                return fact_price;
            }

            public void setFact_price(int fact_price) {
                this.fact_price = fact_price;
            }

            public int getBenfit_id() {
                return benfit_id;
            }

            public void setBenfit_id(int benfit_id) {
                this.benfit_id = benfit_id;
            }


            /**
             * The accessors follow a different order from the field declarations, which has no
             * effect on behaviour.
             */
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


            public int getPenalties() {
                return penalties;
            }

            public void setPenalties(int penalties) {
                this.penalties = penalties;
            }


            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

        }

        /**
         * Two int settings with no defaults beyond zero and no range checks.
         */
        public static class SettingBean implements Serializable{

            private int overtime;
            private int over_amount;

            public int getOver_amount() {
                return over_amount;
            }

            public void setOver_amount(int over_amount) {
                this.over_amount = over_amount;
            }

            public int getOvertime() {
                return overtime;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }
        }

        /**
         * One payment option. Its balance is a double, while the fare fields elsewhere in this
         * file are ints, so mixing them in arithmetic promotes the result to double.
         */
        public static class PayMenuBean implements Serializable{

            private int pay_id;
            private int pay_type;
            private String pay_name;
            private double balance;
            /**
             * Named isSelected, but because of the is-getter and setSelected, JavaBeans
             * introspection reports this property as selected. A tool that reads fields directly
             * sees isSelected instead.
             */
            private boolean isSelected;

            public int getPay_id() {
                return pay_id;
            }

            public void setPay_id(int pay_id) {
                this.pay_id = pay_id;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public String getPay_name() {
                return pay_name;
            }

            public void setPay_name(String pay_name) {
                this.pay_name = pay_name;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            /**
             * A boolean getter using the is prefix. It returns false until setSelected(true) is
             * called.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

        /**
         * Driver details that add tid, city and head_img to the fields kept by the other file's
         * DriverBean. tid is a String while city is an int.
         */
        public static class DriverDetailBean implements Serializable{

            private String tid;
            private String real_name;
            private int order_num;
            /**
             * A float, so exact equality comparisons on the score may fail; compare with a
             * tolerance.
             */
            private float score;
            private int city;
            private String vehicle_no;
            private String color;
            private String brand;
            private String vehicle_type;
            private String head_img;


            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }


            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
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

            public int getOrder_num() {
                return order_num;
            }

            public void setOrder_num(int order_num) {
                this.order_num = order_num;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }
        /**
         * A single matched point plus an end time. A point never set reads as 0.0, 0.0, which is
         * also a valid coordinate, so zero cannot mark a missing position. Latitude is declared
         * before longitude, but the accessors list longitude first; that order has no effect.
         */
        public static class MatchPosition implements Serializable{

            private double match_lat;
            private double match_lon;
            private int end_time;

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

            /**
             * An int, like the time fields in the other response class.
             */
            public int getEnd_time() {
                return end_time;
            }
            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }
        }
    }
}
