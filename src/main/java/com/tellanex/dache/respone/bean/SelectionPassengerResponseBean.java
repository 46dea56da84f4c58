/*
 * Carries one page of drivers who match a passenger's carpool request. DataBean gives the page
 * number, the total page count, the tip and the list of SelectionListBean rows. Each row shows a
 * driver's profile, timing, route overlap and distances, and the state of the passenger's invite
 * to that driver. Only the four invite-display fields have setters, so a row's button can be
 * changed in place while every other value stays as received.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * One page of drivers matching a carpool request (LookingForDriverActivity).
 */
public class SelectionPassengerResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * page and totalPage drive paging: when page equals totalPage there is nothing more to
         * load, for example page 3 of totalPage 3.
         */
        private int page;
        private int totalPage;
        /**
         * This tip applies to the whole page, not to each row.
         */
        private int tip;
        /**
         * Stays null when the page has no rows, so check before binding it to a list.
         */
        private List<SelectionListBean> selectionList;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTip() {
            return tip;
        }

        public List<SelectionListBean> getSelectionList() {
            return selectionList;
        }

        public static class SelectionListBean {

            private String headImg;
            private String driverName;
            private String creditSfc;
            /**
             * The row's numbers are plain ints held as received; no unit or clock conversion is
             * done here.
             */
            private int overNum;
            private int latestTime;
            private int earliestTime;
            private int percent;
            private String departure;
            private String destination;
            private int depDistance;
            private int destDistance;
            /**
             * These four fields are the only mutable state in a row: inviteState, its label, and
             * the button and font colours. A caller that changes the state should update all four
             * together so the button stays consistent.
             */
            private int inviteState;
            private String inviteStateStr;
            /**
             * Colours are kept as Strings; turning them into colour values, and handling bad or
             * empty text, is left to the caller.
             */
            private String buttonColor;
            private String fontColor;
            private int optimal;
            /**
             * inviteId is a long while shareRouteId is an int, so do not copy one into the other's
             * type without checking its range.
             */
            private long inviteId;
            private int shareRouteId;

            public String getHeadImg() {
                return headImg;
            }

            public String getDriverName() {
                return driverName;
            }

            public String getCreditSfc() {
                return creditSfc;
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

            public int getInviteState() {
                return inviteState;
            }

            public void setInviteState(int inviteState) {
                this.inviteState = inviteState;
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

            public int getOptimal() {
                return optimal;
            }

            public long getInviteId() {
                return inviteId;
            }

            public int getShareRouteId() {
                return shareRouteId;
            }
        }
    }
}
