/*
 * Carries the red packets placed near a point. data holds a list, and each entry has an id, send
 * and grant figures, a receive flag and an AddressPointBean with its latitude and longitude for
 * drawing a map marker.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Red packets placed around a point, for the map markers (MarkerManager).
 */
public class RedEnvelopesBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is null, not empty, when the reply has no list, so callers must check it before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id is an int, while the other replies here use long order ids.
             */
            private int id;
            private int send_type;
            private int grant_per;
            private int receive;
            /**
             * If this is null the entry has no position, so a marker cannot be placed for it.
             */
            private AddressPointBean address_point;

            public int getId() {
                return id;
            }

            public int getSend_type() {
                return send_type;
            }

            public int getGrant_per() {
                return grant_per;
            }

            public int getReceive() {
                return receive;
            }

            public AddressPointBean getAddress_point() {
                return address_point;
            }

            public static class AddressPointBean {

                /**
                 * Latitude and longitude are doubles held as received; no range check or
                 * coordinate conversion is done.
                 */
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }
        }
    }
}
