/*
 * Models the nearby-drivers reply. data holds a service id, the list of drivers and a raw point
 * with latitude and longitude. Each driver has a location String and an int id, plus a position
 * time and a duration held as longs.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Drivers around a point, for the map markers (MarkerManager).
 */
public class NearbyDriversBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String service_id;
        private List<DriversBean> drivers;
        private RawsBean raw;

        public String getService_id() {
            return service_id;
        }

        public List<DriversBean> getDrivers() {
            return drivers;
        }

        public RawsBean getRaw() {
            return raw;
        }

        public static class DriversBean {

            /**
             * location is one String, not a numeric pair, so callers must parse it themselves.
             */
            private String location;
            private int driver_id;
            private long position_time;
            private long duration;

            public String getLocation() {
                return location;
            }

            public int getDriver_id() {
                return driver_id;
            }

            public long getPosition_time() {
                return position_time;
            }

            public long getDuration() {
                return duration;
            }
        }

        public static class RawsBean {

            /**
             * Latitude and longitude are Strings, so they need Double parsing before use on a map;
             * a missing key leaves them null.
             */
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
