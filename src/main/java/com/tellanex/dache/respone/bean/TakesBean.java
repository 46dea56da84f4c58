package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car types the city offers; its data is kept on disk as "carTypeData".
 */
public class TakesBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Written to disk as "carTypeData".
     */
    public static class DataBean implements Serializable {

        private List<CarMenuBean> car_menu;

        public List<CarMenuBean> getCar_menu() {
            return car_menu;
        }

        /**
         * Stored with its DataBean as "carTypeData".
         */
        public static class CarMenuBean implements Serializable {

            private int id;
            private String sort_name;
            private String icon;

            public int getId() {
                return id;
            }

            public String getSort_name() {
                return sort_name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
