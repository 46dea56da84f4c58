/*
 * Models a response about one red envelope: whether and what the current user received, the
 * envelope's own settings and counters, and a list of receipt records. The outer class adds a data
 * holder to ResponseBean. That holder has three nested types, and the envelope type nests a
 * coordinate pair. Every class here implements Serializable, so the data tree can go through Java
 * serialization, and accessors only read or write one field with no checks. No class declares
 * serialVersionUID, so changing any field alters the derived id and earlier serialized copies will
 * not read back.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopesInfoResponseBean extends ResponseBean implements Serializable {

    /**
     * Null until setData is called; the getter hands back the stored reference and does not create
     * a holder.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * is_receive, reviewer_state, is_real_name and is_store are plain ints. The setters put no
         * limit on their values, and an unset one reads 0.
         */
        private int is_receive;
        /**
         * receive and redinfo stay null when unset, so a call such as getReceive().getMoney() on a
         * response without that object throws NullPointerException.
         */
        private ReceiveBean receive;
        private int reviewer_state;
        private int is_real_name;
        private RedinfoBean redinfo;
        /**
         * Receipt records are kept in the order they were set. The setter keeps the caller's list
         * rather than copying it, so later edits to that list show through the getter.
         */
        private List<RedReceiveListBean> red_receive_list;
        private int is_store;

        public int getIs_store() {
            return is_store;
        }

        public void setIs_store(int is_store) {
            this.is_store = is_store;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public ReceiveBean getReceive() {
            return receive;
        }

        public void setReceive(ReceiveBean receive) {
            this.receive = receive;
        }

        public int getReviewer_state() {
            return reviewer_state;
        }

        public void setReviewer_state(int reviewer_state) {
            this.reviewer_state = reviewer_state;
        }

        public int getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(int is_real_name) {
            this.is_real_name = is_real_name;
        }

        public RedinfoBean getRedinfo() {
            return redinfo;
        }

        public void setRedinfo(RedinfoBean redinfo) {
            this.redinfo = redinfo;
        }

        public List<RedReceiveListBean> getRed_receive_list() {
            return red_receive_list;
        }

        public void setRed_receive_list(List<RedReceiveListBean> red_receive_list) {
            this.red_receive_list = red_receive_list;
        }

        /**
         * What the current user got. money is an int, so fractional amounts cannot be stored, and
         * status and user_type are unchecked ints.
         */
        public static class ReceiveBean implements Serializable {

            private int money;
            private int status;
            /**
             * Kept as a raw String; nothing here checks that it is well formed.
             */
            private String activation_url;
            private int user_type;

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getActivation_url() {
                return activation_url;
            }

            public void setActivation_url(String activation_url) {
                this.activation_url = activation_url;
            }
        }

        /**
         * The envelope's settings and counters. grant_total, grant_num, receive_total,
         * receive_num, grant_per, surplus and max_total are independent ints, and nothing here
         * derives one from another. For example, surplus is not computed from grant_total and
         * receive_total, so readers see exactly what was set.
         */
        public static class RedinfoBean implements Serializable {

            /**
             * The envelope id is an int, whereas the order ids in OrderInfoResponseBean and
             * OrderListBean are longs.
             */
            private int id;
            private String red_name;
            private String describes;
            private int send_type;
            private int grant_total;
            private int grant_num;
            private int receive_total;
            private int receive_num;
            private int grant_per;
            private String ads_img;
            /**
             * The nested coordinate object stays null when unset. The primitive coordinates inside
             * it default to 0.0 instead.
             */
            private AddressPointBean address_point;
            private int surplus;
            private int max_total;
            private String head_img;
            private String store_name;
            private String ads_slogan;
            private String trick_img;
            /**
             * Stored as a String, which keeps leading zeros and symbols such as a plus sign that a
             * numeric field would lose.
             */
            private String store_phone;
            private String redpack_ads;
            private String ico_str;
            /**
             * Plain int; the setter limits it to no particular values.
             */
            private int has_virtual;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRed_name() {
                return red_name;
            }

            public void setRed_name(String red_name) {
                this.red_name = red_name;
            }

            public String getDescribes() {
                return describes;
            }

            public void setDescribes(String describes) {
                this.describes = describes;
            }

            public int getSend_type() {
                return send_type;
            }

            public void setSend_type(int send_type) {
                this.send_type = send_type;
            }

            public int getGrant_total() {
                return grant_total;
            }

            public void setGrant_total(int grant_total) {
                this.grant_total = grant_total;
            }

            public int getGrant_num() {
                return grant_num;
            }

            public void setGrant_num(int grant_num) {
                this.grant_num = grant_num;
            }

            public int getReceive_total() {
                return receive_total;
            }

            public void setReceive_total(int receive_total) {
                this.receive_total = receive_total;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public void setReceive_num(int receive_num) {
                this.receive_num = receive_num;
            }

            public int getGrant_per() {
                return grant_per;
            }

            public void setGrant_per(int grant_per) {
                this.grant_per = grant_per;
            }

            public String getAds_img() {
                return ads_img;
            }

            public void setAds_img(String ads_img) {
                this.ads_img = ads_img;
            }

            public AddressPointBean getAddress_point() {
                return address_point;
            }

            public void setAddress_point(AddressPointBean address_point) {
                this.address_point = address_point;
            }

            public int getSurplus() {
                return surplus;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }

            public int getMax_total() {
                return max_total;
            }

            public void setMax_total(int max_total) {
                this.max_total = max_total;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getAds_slogan() {
                return ads_slogan;
            }

            public void setAds_slogan(String ads_slogan) {
                this.ads_slogan = ads_slogan;
            }

            public String getTrick_img() {
                return trick_img;
            }

            public void setTrick_img(String trick_img) {
                this.trick_img = trick_img;
            }

            public String getRedpack_ads() {
                return redpack_ads;
            }

            public void setRedpack_ads(String redpack_ads) {
                this.redpack_ads = redpack_ads;
            }

            public String getStore_phone() {
                return store_phone;
            }

            public void setStore_phone(String store_phone) {
                this.store_phone = store_phone;
            }

            public String getIco_str() {
                return ico_str;
            }

            public void setIco_str(String ico_str) {
                this.ico_str = ico_str;
            }

            public int getHas_virtual() {
                return has_virtual;
            }

            public void setHas_virtual(int has_virtual) {
                this.has_virtual = has_virtual;
            }

            /**
             * Longitude and latitude pair. The getters return primitives, so an instance that was
             * created but never filled reports 0.0 for both.
             */
            public static class AddressPointBean implements Serializable {

                private double longitude;
                private double latitude;

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }
            }
        }

        /**
         * One receipt record. is_max is an unchecked int, so several records in red_receive_list
         * can carry the same value, and nothing here picks a single maximum.
         */
        public static class RedReceiveListBean implements Serializable {

            private int user_id;
            private int user_type;
            private String user_name;
            private String head_img;
            /**
             * Time value held as an int with no unit stated in this class. The amount field below
             * is also an int, so fractional amounts cannot be held.
             */
            private int receive_time;
            private int amount;
            private int is_max;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getReceive_time() {
                return receive_time;
            }

            public void setReceive_time(int receive_time) {
                this.receive_time = receive_time;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }
        }
    }
}
