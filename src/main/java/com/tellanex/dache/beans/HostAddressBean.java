/*
 * Holds a list of place records under data, each with a type, two address lines, area codes and
 * one coordinate string. Because that string packs both numbers, a reader must split it before
 * using either, and must compare type with the advert label to set adverts apart from places.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * Hot places near a point: common places and adverts (type "广告"); longitude holds "lng,lat".
 */
public class HostAddressBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HostAddrsBean> host_addrs;

        public List<HostAddrsBean> getHost_addrs() {
            return host_addrs;
        }

        public static class HostAddrsBean {

            private String type;
            private String address;
            private String address2;
            private String adcode;
            private String citycode;
            /**
             * The name says longitude, but the value carries both coordinates, so it never parses
             * as a single number.
             */
            private String longitude;

            public String getType() {
                return type;
            }

            public String getAddress() {
                return address;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAdcode() {
                return adcode;
            }

            public String getCitycode() {
                return citycode;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
