/*
 * Carries the drivers' carpool routes under one tag, shown to a passenger. Each RoutesBean holds a
 * driver's profile, score, time window, and departure and destination with coordinates and area
 * codes. Each entry is Serializable so it can be handed on in an Intent extra.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Drivers' carpool routes under a tag, for a passenger.
 */
public class TagJourneyListDriverResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is null when the reply has no routes; it is not replaced by an empty list.
         */
        private List<RoutesBean> routes;

        public List<RoutesBean> getRoutes() {
            return routes;
        }

        /**
         * Passed in an Intent extra ("hitchDriverCityData").
         */
        public static class RoutesBean implements Serializable {

            private String headImg;
            private String driverName;
            /**
             * This score is a double, while other beans here carry a credit rating as a String.
             */
            private double score;
            private int overNum;
            /**
             * latestTime comes before earliestTime here, but the field order has no effect on the
             * values read.
             */
            private int latestTime;
            private int earliestTime;
            private String departure;
            private String destination;
            private int optimal;
            /**
             * Each end of the route has a latitude and longitude as doubles plus an int area code;
             * if never set they are 0, which is a real coordinate, not a missing one.
             */
            private double depLatitude;
            private double depLongitude;
            private int depAdcode;
            private double destLatitude;
            private double destLongitude;
            private int destAdcode;

            public String getHeadImg() {
                return headImg;
            }

            public String getDriverName() {
                return driverName;
            }

            public double getScore() {
                return score;
            }

            public int getOverNum() {
                return overNum;
            }

            public int getLatestTime() {
                return latestTime;
            }

            public int getEarliestTime() {
                return earliestTime;
            }

            public String getDeparture() {
                return departure;
            }

            public String getDestination() {
                return destination;
            }

            public int getOptimal() {
                return optimal;
            }

            public double getDepLatitude() {
                return depLatitude;
            }

            public double getDepLongitude() {
                return depLongitude;
            }

            public int getDepAdcode() {
                return depAdcode;
            }

            public double getDestLatitude() {
                return destLatitude;
            }

            public double getDestLongitude() {
                return destLongitude;
            }

            public int getDestAdcode() {
                return destAdcode;
            }
        }
    }
}
