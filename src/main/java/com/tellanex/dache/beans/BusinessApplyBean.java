package com.tellanex.dache.beans;

/**
 * Data part of the merchant application reply: the state of the application.
 */
public class BusinessApplyBean {

    private ApproveBean approve;

    public ApproveBean getApprove() {
        return approve;
    }

    public static class ApproveBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
