/*
 * Carries a msg_type string beside a DataBean that gathers id, place, coordinate, time, fee,
 * count, flag and text fields in one flat record, with one nested ContentBean. Every type is a
 * plain holder with getters and setters and no logic, so all meaning comes from the values a
 * producer sets. A reader goes through getData() and then the wanted field. For the nested text
 * the path is getData().getContent().getContent(), and null is possible at each of those steps.
 */
package com.tellanex.dache.respone.bean;

/**
 * Adds data and msg_type to whatever ResponseBean holds; both are null until set.
 */
public class SfcOrderChangeResponseBean extends ResponseBean {

    private DataBean data;
    /**
     * Free text with no fixed set of values in this class, so any branching on it happens in the
     * caller by string comparison.
     */
    private String msg_type;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference without copying, so edits to the passed DataBean stay visible through
     * this response.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * A flat record with no derived values. The setters only store, so related fields such as
     * passengerNum and peopleNum, or the two check-off flags, are never kept in step by this
     * class.
     */
    public static class DataBean {

        /**
         * Int fields here default to 0 when not set, so an absent flag like hasUndoneOrder reads
         * the same as an explicit 0.
         */
        private int hasUndoneOrder;
        /**
         * orderId is long while driverRouteId and passengerRouteId are int, so only the order id
         * can exceed 2147483647.
         */
        private long orderId;
        private int driverRouteId;
        private String departure;
        private int depDistance;
        /**
         * Coordinates are held as text, not numbers. Using them in distance maths needs a parse
         * such as Double.parseDouble, which throws NumberFormatException on non-numeric text and
         * NullPointerException when the field was never set.
         */
        private String depLongitude;
        private int destAdcode;
        private String depLatitude;
        private int destDistance;
        private int state;
        /**
         * earliestTime and latestTime are independent ints, and nothing checks their order.
         */
        private int earliestTime;
        private int latestTime;
        /**
         * tip and tolls are whole ints, so no fraction can be held and any unit scaling lies
         * outside this class.
         */
        private int tip;
        private int tolls;
        private int distance;
        private String destination;
        private String destLongitude;
        private String destLatitude;
        /**
         * Any int is stored; nothing bounds percent.
         */
        private int percent;
        private String driverPhone;
        private int passengerRouteId;
        private int passengerNum;
        private String comment;
        private String creditRating;
        /**
         * maxReturn is one more independent int; nothing ties it to peopleNum or passengerNum.
         */
        private int maxReturn;
        private int peopleNum;
        private int sharingApprove;
        private String passengerName;
        private int depAdcode;
        private String headImg;
        /**
         * carpool, sourceType, state and sharingApprove are bare ints with no named constants
         * here, so their allowed codes are fixed only by whoever fills them.
         */
        private int carpool;
        private String title;
        private int sourceType;
        /**
         * Null until setContent is called, and the string inside may also be null, so both levels
         * need a check.
         */
        private ContentBean content;
        /**
         * passengerCheckOff and driverCheckOff are separate ints; setting one never changes the
         * other.
         */
        private int passengerCheckOff;
        private int driverCheckOff;

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getDepLongitude() {
            return depLongitude;
        }

        public void setDepLongitude(String depLongitude) {
            this.depLongitude = depLongitude;
        }

        public int getHasUndoneOrder() {
            return hasUndoneOrder;
        }

        public void setHasUndoneOrder(int hasUndoneOrder) {
            this.hasUndoneOrder = hasUndoneOrder;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getSharingApprove() {
            return sharingApprove;
        }

        public void setSharingApprove(int sharingApprove) {
            this.sharingApprove = sharingApprove;
        }

        public String getDestLongitude() {
            return destLongitude;
        }

        public void setDestLongitude(String destLongitude) {
            this.destLongitude = destLongitude;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public int getEarliestTime() {
            return earliestTime;
        }

        public void setEarliestTime(int earliestTime) {
            this.earliestTime = earliestTime;
        }

        public String getDestLatitude() {
            return destLatitude;
        }

        public void setDestLatitude(String destLatitude) {
            this.destLatitude = destLatitude;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public int getTolls() {
            return tolls;
        }

        public void setTolls(int tolls) {
            this.tolls = tolls;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public int getDestAdcode() {
            return destAdcode;
        }

        public void setDestAdcode(int destAdcode) {
            this.destAdcode = destAdcode;
        }

        public int getDepAdcode() {
            return depAdcode;
        }

        public void setDepAdcode(int depAdcode) {
            this.depAdcode = depAdcode;
        }

        public int getTip() {
            return tip;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getDestDistance() {
            return destDistance;
        }

        public void setDestDistance(int destDistance) {
            this.destDistance = destDistance;
        }

        public String getDepLatitude() {
            return depLatitude;
        }

        public void setDepLatitude(String depLatitude) {
            this.depLatitude = depLatitude;
        }

        public String getCreditRating() {
            return creditRating;
        }

        public void setCreditRating(String creditRating) {
            this.creditRating = creditRating;
        }

        public int getMaxReturn() {
            return maxReturn;
        }

        public void setMaxReturn(int maxReturn) {
            this.maxReturn = maxReturn;
        }

        public int getDriverCheckOff() {
            return driverCheckOff;
        }

        public void setDriverCheckOff(int driverCheckOff) {
            this.driverCheckOff = driverCheckOff;
        }

        public int getPassengerCheckOff() {
            return passengerCheckOff;
        }

        public void setPassengerCheckOff(int passengerCheckOff) {
            this.passengerCheckOff = passengerCheckOff;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getPassengerRouteId() {
            return passengerRouteId;
        }

        public void setPassengerRouteId(int passengerRouteId) {
            this.passengerRouteId = passengerRouteId;
        }

        public int getPassengerNum() {
            return passengerNum;
        }

        public void setPassengerNum(int passengerNum) {
            this.passengerNum = passengerNum;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public int getDepDistance() {
            return depDistance;
        }

        public void setDepDistance(int depDistance) {
            this.depDistance = depDistance;
        }

        /**
         * Returns the stored string as set, with no formatting or validation applied.
         */
        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getCarpool() {
            return carpool;
        }

        public void setCarpool(int carpool) {
            this.carpool = carpool;
        }

        public int getDriverRouteId() {
            return driverRouteId;
        }

        public void setDriverRouteId(int driverRouteId) {
            this.driverRouteId = driverRouteId;
        }

        public String getDeparture() {
            return departure;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public int getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(int latestTime) {
            this.latestTime = latestTime;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Wraps a single string, so the outer field and this field share the name content.
         * data.getContent() returns this wrapper, and data.getContent().getContent() returns the
         * text.
         */
        public static class ContentBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
