/*
 * Carries the carpool route tags with their counts, split into two lists: routes inside the city
 * and routes across cities. Both entry types are Serializable so they can go into Intent extras.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carpool route tags in the city and across cities, with counts.
 */
public class TagInfoResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list can be null if the reply leaves it out, so check before iterating.
         */
        private List<InCitiesBean> inCities;
        private List<AcrossCitiesBean> acrossCities;

        public List<InCitiesBean> getInCities() {
            return inCities;
        }

        public List<AcrossCitiesBean> getAcrossCities() {
            return acrossCities;
        }

        /**
         * Passed in Intent extras.
         */
        public static class InCitiesBean implements Serializable {

            /**
             * tag, count and type are the full set of fields in this type; the across-city type
             * adds only adcode.
             */
            private String tag;
            private int count;
            private String type;

            public String getTag() {
                return tag;
            }

            public int getCount() {
                return count;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Passed in Intent extras.
         */
        public static class AcrossCitiesBean implements Serializable {

            private String tag;
            private int count;
            /**
             * The area code is kept as an int, the same type the route beans use for their
             * adcodes.
             */
            private int adcode;
            private String type;

            public String getTag() {
                return tag;
            }

            public int getCount() {
                return count;
            }

            public int getAdcode() {
                return adcode;
            }

            public String getType() {
                return type;
            }
        }
    }
}
