/*
 * Models the reply to inviting a carpool partner. data holds the passenger order id, the driver
 * route id, the invite state as a code and a text, and the button and font colors as Strings. All
 * fields are read-only, and each color String must be parsed before it can be set on a view.
 */
package com.tellanex.dache.respone.bean;

/**
 * Result of inviting a carpool partner: new invite state and how to show its button.
 */
public class InviteOthersResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int orderPassengerId;
        private String inviteStateStr;
        private String buttonColor;
        private int inviteState;
        private String fontColor;
        private int driverRouteId;

        public int getOrderPassengerId() {
            return orderPassengerId;
        }

        public String getInviteStateStr() {
            return inviteStateStr;
        }

        public String getButtonColor() {
            return buttonColor;
        }

        public int getInviteState() {
            return inviteState;
        }

        public String getFontColor() {
            return fontColor;
        }

        public int getDriverRouteId() {
            return driverRouteId;
        }
    }
}
