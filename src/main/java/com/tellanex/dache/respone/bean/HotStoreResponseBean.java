/*
 * Models the hot-store reply. data holds a total count and a list of stores, each with an id, a
 * coordinate pair, name, address name, description, head picture and distance. Unlike most beans
 * here, nearly every item field has a setter, so items and their coordinates can be built or
 * edited in code. Only distance and the outer total and list are read-only.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Hot stores near a place, shown as a strip while choosing a destination.
 */
public class HotStoreResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<ListBean> list;

        /**
         * total is a separate number from list.size(), and this class does not keep the two in
         * step.
         */
        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Field names are snake_case, and the accessors copy that form, as in getStore_name
             * and setStore_name.
             */
            private int id;
            private AddressPointBean address_point;
            private String store_name;
            private String address_name;
            private String desc;
            private String head_img;
            /**
             * distance has no setter, so an item built in code keeps 0 unless it came from a
             * reply.
             */
            private int distance;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public AddressPointBean getAddress_point() {
                return address_point;
            }

            public void setAddress_point(AddressPointBean address_point) {
                this.address_point = address_point;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getAddress_name() {
                return address_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getDistance() {
                return distance;
            }

            public static class AddressPointBean {

                /**
                 * Coordinates are doubles here, unlike NearbyDriversBean, which holds them as
                 * Strings.
                 */
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }
            }
        }
    }
}
