/*
 * Driver position reply: data holds an order state and the newest position. Its latitude and
 * longitude are doubles, ready for map use without parsing.
 */
package com.tellanex.dache.respone.bean;

/**
 * Newest position of the order's driver (queryOrderNewestPosition and the DRIVER_POINT push).
 */
public class DriverPositionBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int state;
        /**
         * newestPosition can be null while state is filled, so check it before reading
         * coordinates; a coordinate that is never filled reads 0.0.
         */
        private NewestPositionBean newestPosition;

        public int getState() {
            return state;
        }

        public NewestPositionBean getNewestPosition() {
            return newestPosition;
        }

        public static class NewestPositionBean {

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
