/*
 * Carries the reply describing one passenger's carpool request. The getters go from data to its
 * InviteBean, which holds the passenger's profile, time window, route, fees and flags, and to the
 * orderId the request belongs to. Each level is an object field that stays null if nothing sets
 * it, so callers reading getData().getInvite() must check both steps before chaining.
 */
package com.tellanex.dache.respone.bean;

/**
 * A passenger's carpool request as shown to the inviting side (OnMapActivity).
 */
public class PassengerInviteInfoResponseBean extends ResponseBean {

    /**
     * Stays null when the reply carries no data block; only a getter is shown, so callers cannot
     * replace it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Holds every passenger detail; orderId sits beside it rather than inside it, so code that
         * needs both reads them from DataBean separately.
         */
        private InviteBean invite;
        /**
         * Kept as long, so ids beyond the int range survive; it is 0 if never set.
         */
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
            private String creditSfc;
            /**
             * Together with latestTime this is the passenger's time window, kept as plain ints;
             * any unit or clock conversion is left to the caller.
             */
            private int earliestTime;
            private int latestTime;
            private int percent;
            private String departure;
            private String destination;
            /**
             * Both distances are ints held as received; no unit conversion is done here.
             */
            private int depDistance;
            private int destDistance;
            /**
             * The coordinates stay one String each, not split numbers, so a caller that needs a
             * map point must parse it.
             */
            private String depLongLat;
            private String destLongLat;
            private String comment;
            /**
             * Tolls and tip are whole ints, so any fraction must already be scaled into the value
             * the server sends.
             */
            private int tolls;
            private int tip;
            private int peopleNum;
            /**
             * Both state and sharingApprove are bare int codes; the class defines no constants for
             * them.
             */
            private int state;
            private int sharingApprove;

            public String getHeadImg() {
                return headImg;
            }

            public String getRealName() {
                return realName;
            }

            public String getCreditSfc() {
                return creditSfc;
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

            public String getComment() {
                return comment;
            }

            public int getTolls() {
                return tolls;
            }

            public int getTip() {
                return tip;
            }

            public int getPeopleNum() {
                return peopleNum;
            }

            public int getState() {
                return state;
            }

            public int getSharingApprove() {
                return sharingApprove;
            }
        }
    }
}
