package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

/**
 * Reply with a store's registered details, used to prefill the claim form.
 */
public class BusinessInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String store_name;
        private String address;
        private String tel;
        private LocationBean location;
        private String adcode;
        private int virtua_id;

        public String getStore_name() {
            return store_name;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getAdcode() {
            return adcode;
        }

        public int getVirtua_id() {
            return virtua_id;
        }

        public static class LocationBean {

            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
