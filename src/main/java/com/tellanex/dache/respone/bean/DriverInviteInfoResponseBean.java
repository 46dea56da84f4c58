/*
 * Driver invitation reply: data holds the order id and one invite with the driver (photo, name,
 * score), the car (plate, brand, model, colour), a time pair, both route ends with their distances
 * and packed coordinates, overNum, tolls, the least fare and a state. All values are kept as
 * received; the class checks nothing and derives nothing.
 */
package com.tellanex.dache.respone.bean;

/**
 * A driver's invitation to a carpool passenger, shown on OnMapActivity.
 */
public class DriverInviteInfoResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InviteBean invite;
        private long orderId;

        public InviteBean getInvite() {
            return invite;
        }

        public long getOrderId() {
            return orderId;
        }

        public static class InviteBean {

            private String headImg;
            private String realName;
            private int optimal;
            /**
             * score is a double here, while CompleteOrderInfoReponseBean reads the driver's score
             * as a float.
             */
            private double score;
            private String vehicleNo;
            private String brand;
            private String model;
            private String color;
            /**
             * earliestTime and latestTime are read as a pair; nothing here checks that
             * earliestTime is not after latestTime.
             */
            private int earliestTime;
            private int latestTime;
            private int percent;
            private String departure;
            private String destination;
            /**
             * depDistance and destDistance are ints with no unit stated here.
             */
            private int depDistance;
            private int destDistance;
            /**
             * depLongLat and destLongLat each pack both coordinates into one String.
             * CompleteOrderInfoReponseBean sends four separate values instead, so here the caller
             * must split and parse each string; this class fixes neither the separator nor the
             * order of the two parts.
             */
            private String depLongLat;
            private String destLongLat;
            private int overNum;
            private int tolls;
            private int fareLeast;
            private int state;

            public String getHeadImg() {
                return headImg;
            }

            public String getRealName() {
                return realName;
            }

            public int getOptimal() {
                return optimal;
            }

            public double getScore() {
                return score;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getBrand() {
                return brand;
            }

            public String getModel() {
                return model;
            }

            public String getColor() {
                return color;
            }

            public int getEarliestTime() {
                return earliestTime;
            }

            public int getLatestTime() {
                return latestTime;
            }

            public int getPercent() {
                return percent;
            }

            public String getDeparture() {
                return departure;
            }

            public String getDestination() {
                return destination;
            }

            public int getDepDistance() {
                return depDistance;
            }

            public int getDestDistance() {
                return destDistance;
            }

            public String getDepLongLat() {
                return depLongLat;
            }

            public String getDestLongLat() {
                return destLongLat;
            }

            public int getOverNum() {
                return overNum;
            }

            public int getTolls() {
                return tolls;
            }

            public int getFareLeast() {
                return fareLeast;
            }

            public int getState() {
                return state;
            }
        }
    }
}
