/*
 * Carries a paged list of rows plus a driverRouteId, as a plain mutable holder with no logic of
 * its own. The outer object keeps one DataBean, and DataBean keeps paging counters and a list of
 * SelectionListBean rows, each a flat record of place, time, price, person and display fields.
 * Data only goes in through setters and comes out through getters. A reader walks getData(), then
 * getSelectionList(), then each row, and must check for null at every step because none of the
 * three is set by default.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Adds only the data payload to whatever ResponseBean holds; a new instance returns null from
 * getData() until setData runs.
 */
public class SelectionDriverResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, not a copy, so later changes to the passed DataBean show
     * through this response.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page of rows and the route id they belong to. No arithmetic links total, totalPage
     * and page, and nothing checks page against totalPage or totalPage against total, so a caller
     * that pages has to rely on the values it was given.
     */
    public static class DataBean {

        /**
         * Every int field here is 0 when unset, so a missing count reads the same as a real zero.
         */
        private int total;
        private int totalPage;
        private int driverRouteId;
        private int page;
        /**
         * Null until setSelectionList is called, so an unset list and an empty page are separate
         * cases a reader has to handle.
         */
        private List<SelectionListBean> selectionList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getDriverRouteId() {
            return driverRouteId;
        }

        public void setDriverRouteId(int driverRouteId) {
            this.driverRouteId = driverRouteId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Returns the stored list itself, so adding or removing rows through the result changes
         * this bean.
         */
        public List<SelectionListBean> getSelectionList() {
            return selectionList;
        }

        public void setSelectionList(List<SelectionListBean> selectionList) {
            this.selectionList = selectionList;
        }

        /**
         * One row. No method derives one field from another, so a price, distance or state field
         * that is changed alone does not update its neighbours.
         */
        public static class SelectionListBean {

            /**
             * The only 64-bit id in the row; the other ids are int and cannot hold values above
             * 2147483647.
             */
            private long inviteId;
            private int orderPassengerId;
            private int passengerId;
            private int depAdcode;
            private String departure;
            private int destAdcode;
            private String destination;
            /**
             * Both bounds are plain ints, and nothing checks that earliestTime is not after
             * latestTime.
             */
            private int earliestTime;
            private int latestTime;
            private int peopleNum;
            private int sharingApprove;
            /**
             * tip, taxiCost, tolls, fareAmount and fareLeast are whole ints, so no fractional
             * amount can be stored and any unit scaling happens outside this class.
             */
            private int tip;
            private String headImg;
            private String realName;
            private String comment;
            private int distance;
            private int duration;
            private int taxiCost;
            private int tolls;
            private int fareAmount;
            private int fareLeast;
            private String creditRating;
            /**
             * inviteState, inviteStateStr, fontColor and buttonColor are stored separately.
             * Setting the int state leaves the text and colour fields as they were, so a producer
             * has to set all of them together to keep a row consistent.
             */
            private int inviteState;
            private int userType;
            private String inviteStateStr;
            private String fontColor;
            private int depDistance;
            private int destDistance;
            /**
             * Any int is accepted; nothing limits this value to a range.
             */
            private int percent;
            /**
             * Typed as Object, so it can hold any value. Callers need an instanceof check before
             * casting, and a wrong cast fails with ClassCastException in the caller, not here.
             */
            private Object creditSfc;
            private String buttonColor;

            public long getInviteId() {
                return inviteId;
            }

            public void setInviteId(long inviteId) {
                this.inviteId = inviteId;
            }

            public int getOrderPassengerId() {
                return orderPassengerId;
            }

            public void setOrderPassengerId(int orderPassengerId) {
                this.orderPassengerId = orderPassengerId;
            }

            public int getPassengerId() {
                return passengerId;
            }

            public void setPassengerId(int passengerId) {
                this.passengerId = passengerId;
            }

            public int getDepAdcode() {
                return depAdcode;
            }

            public void setDepAdcode(int depAdcode) {
                this.depAdcode = depAdcode;
            }

            public String getDeparture() {
                return departure;
            }

            public void setDeparture(String departure) {
                this.departure = departure;
            }

            public int getDestAdcode() {
                return destAdcode;
            }

            public void setDestAdcode(int destAdcode) {
                this.destAdcode = destAdcode;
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

            public int getLatestTime() {
                return latestTime;
            }

            public void setLatestTime(int latestTime) {
                this.latestTime = latestTime;
            }

            public int getPeopleNum() {
                return peopleNum;
            }

            public void setPeopleNum(int peopleNum) {
                this.peopleNum = peopleNum;
            }

            public int getSharingApprove() {
                return sharingApprove;
            }

            public void setSharingApprove(int sharingApprove) {
                this.sharingApprove = sharingApprove;
            }

            public int getTip() {
                return tip;
            }

            public void setTip(int tip) {
                this.tip = tip;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getTaxiCost() {
                return taxiCost;
            }

            public void setTaxiCost(int taxiCost) {
                this.taxiCost = taxiCost;
            }

            public int getTolls() {
                return tolls;
            }

            public void setTolls(int tolls) {
                this.tolls = tolls;
            }

            public int getFareAmount() {
                return fareAmount;
            }

            public void setFareAmount(int fareAmount) {
                this.fareAmount = fareAmount;
            }

            public int getFareLeast() {
                return fareLeast;
            }

            public void setFareLeast(int fareLeast) {
                this.fareLeast = fareLeast;
            }

            public String getCreditRating() {
                return creditRating;
            }

            public void setCreditRating(String creditRating) {
                this.creditRating = creditRating;
            }

            public int getInviteState() {
                return inviteState;
            }

            public void setInviteState(int inviteState) {
                this.inviteState = inviteState;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getInviteStateStr() {
                return inviteStateStr;
            }

            public void setInviteStateStr(String inviteStateStr) {
                this.inviteStateStr = inviteStateStr;
            }

            public String getButtonColor() {
                return buttonColor;
            }

            public void setButtonColor(String buttonColor) {
                this.buttonColor = buttonColor;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public int getDepDistance() {
                return depDistance;
            }

            public void setDepDistance(int depDistance) {
                this.depDistance = depDistance;
            }

            public int getDestDistance() {
                return destDistance;
            }

            public void setDestDistance(int destDistance) {
                this.destDistance = destDistance;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            /**
             * Returns the stored object unchanged, and its runtime type depends entirely on what
             * was passed to setCreditSfc.
             */
            public Object getCreditSfc() {
                return creditSfc;
            }

            public void setCreditSfc(Object creditSfc) {
                this.creditSfc = creditSfc;
            }
        }
    }
}
