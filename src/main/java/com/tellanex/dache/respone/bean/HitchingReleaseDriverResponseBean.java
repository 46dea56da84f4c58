package com.tellanex.dache.respone.bean;

/**
 * Reply to publishing a driver's carpool route: its id.
 */
public class HitchingReleaseDriverResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int shareRouteId;

        public int getShareRouteId() {
            return shareRouteId;
        }
    }
}
