/*
 * Carries the passengers' carpool requests under one tag, shown to a driver. Each RoutesBean holds
 * the route ends with their coordinates and area codes, the time window, the number of people, a
 * credit rating, the passenger's note, tolls and tip, the profile, and the sharing flag. Each
 * entry is Serializable so it can be handed on in an Intent extra.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Passengers' carpool requests under a tag, for a driver.
 */
public class TagJourneyListPassengerResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is null when the reply has no routes, so check it before iterating.
         */
        private List<RoutesBean> routes;

        public List<RoutesBean> getRoutes() {
            return routes;
        }

        /**
         * Passed in an Intent extra ("hitchPassengerCityData").
         */
        public static class RoutesBean implements Serializable {

            private String departure;
            private String destination;
            /**
             * Coordinates are doubles and area codes are ints; if never set they read 0, which
             * cannot be told apart from a real 0.
             */
            private double depLatitude;
            private double depLongitude;
            private int depAdcode;
            private double destLatitude;
            private double destLongitude;
            private int destAdcode;
            private int earliestTime;
            private int latestTime;
            /**
             * The head count is an int and is not checked here.
             */
            private int peopleNum;
            /**
             * Here the credit value is named creditRating, while PassengerInviteInfoResponseBean
             * names the same kind of value creditSfc, so code that handles both must map them by
             * hand.
             */
            private String creditRating;
            private String comment;
            private int tolls;
            /**
             * tolls and tip are whole ints, the same as in PassengerInviteInfoResponseBean.
             */
            private int tip;
            private String headImg;
            private String realName;
            /**
             * The sharing flag is an int code; the class defines no constants for its values.
             */
            private int sharingApprove;

            public String getDeparture() {
                return departure;
            }

            public String getDestination() {
                return destination;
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

            public int getEarliestTime() {
                return earliestTime;
            }

            public int getLatestTime() {
                return latestTime;
            }

            public int getPeopleNum() {
                return peopleNum;
            }

            public String getCreditRating() {
                return creditRating;
            }

            public String getComment() {
                return comment;
            }

            public int getTolls() {
                return tolls;
            }

            public int getTip() {
                return tip;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getRealName() {
                return realName;
            }

            public int getSharingApprove() {
                return sharingApprove;
            }
        }
    }
}
