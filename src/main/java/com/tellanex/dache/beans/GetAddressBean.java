/*
 * Read-only holder for saved addresses, each with an id, a type code, an alias, details text and a
 * point of latitude and longitude. With private fields, no setters and no constructors, values can
 * only be set by reflection.
 */
package com.tellanex.dache.beans;

import java.util.List;

/**
 * Data part of the user's saved addresses (type 1 work, 2 home, 3 other).
 */
public class GetAddressBean {

    /**
     * Null until set; the getter hands back the list itself, so callers can change it.
     */
    private List<AddressesBean> addresses;

    public List<AddressesBean> getAddresses() {
        return addresses;
    }

    public static class AddressesBean {

        private int id;
        /**
         * No check limits this to the codes 1, 2 and 3.
         */
        private int type;
        private String alias;
        private String details;
        /**
         * Null when the data has no point, so check it before reading coordinates.
         */
        private PointBean point;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getAlias() {
            return alias;
        }

        public String getDetails() {
            return details;
        }

        public PointBean getPoint() {
            return point;
        }

        public static class PointBean {

            /**
             * Both are primitive doubles, so a missing value reads as 0.0, not null.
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
