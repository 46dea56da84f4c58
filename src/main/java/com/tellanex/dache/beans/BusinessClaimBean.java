package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

/**
 * Reply to claiming a store: the state of the claim.
 */
public class BusinessClaimBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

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
}
