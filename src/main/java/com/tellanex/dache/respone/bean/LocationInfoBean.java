package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Reply to uploading stored positions: the ids that the server took.
 */
public class LocationInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Long> successIds;

        public List<Long> getSuccessIds() {
            return successIds;
        }
    }
}
