package com.tellanex.dache.respone.bean;

/**
 * Reply to raising the tip of a carpool request: the tip now on the order
 * (LookingForDriverActivity).
 */
public class AddTipResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int tip;

        public int getTip() {
            return tip;
        }
    }
}
