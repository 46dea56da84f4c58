/*
 * Home page destination reply: data holds hot destinations with coordinates and detail, nearby
 * (round) destinations with a name only, and hotPage. The hot and round lists are separate, so a
 * place can appear in both.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Hot and nearby destinations for the home page (TravelFragmentBackups).
 */
public class DestinationResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HotBean> hot;
        private List<RoundBean> round;
        /**
         * hotPage sits alongside the hot list only; the round list has no page of its own.
         */
        private int hotPage;

        public List<HotBean> getHot() {
            return hot;
        }

        public List<RoundBean> getRound() {
            return round;
        }

        public int getHotPage() {
            return hotPage;
        }

        public static class HotBean {

            private String destination;
            /**
             * latitude and longitude are Strings and must be parsed before use; a RoundBean has no
             * coordinates at all.
             */
            private String latitude;
            private String longitude;
            private String detail;

            public String getDestination() {
                return destination;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getDetail() {
                return detail;
            }
        }

        public static class RoundBean {

            private String destination;

            public String getDestination() {
                return destination;
            }
        }
    }
}
