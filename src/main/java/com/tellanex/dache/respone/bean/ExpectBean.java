/*
 * Estimate reply: data holds one ResultBean per car type, a reserve value as text and free_type as
 * an int. Each ResultBean carries the type code, name, image and rule address, the rush-hour flag
 * and multiple, the estimated price, and a selected flag. That flag is the only field with a
 * setter, so the app marks the chosen type on the same objects it received.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Estimated prices per car type for the chosen route, and whether carpool and reservation are
 * offered.
 */
public class ExpectBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultBean> result;
        private String reserve;
        private int free_type;

        public List<ResultBean> getResult() {
            return result;
        }

        public String getReserve() {
            return reserve;
        }

        public int getFree_type() {
            return free_type;
        }

        /**
         * Held by OrderInfoResponseBean (show_car), which is Serializable.
         */
        public static class ResultBean implements Serializable {

            private String car_type_image_url;
            private int car_type;
            /**
             * selected starts false unless it is set; as a plain field of a Serializable class, it
             * is kept when the object is serialized.
             */
            private boolean selected;
            private int is_rush_hour;
            /**
             * rush_hour_multiple sits beside is_rush_hour; nothing in this class multiplies
             * estimate_price by it.
             */
            private double rush_hour_multiple;
            private int estimate_price;
            private String car_type_name;
            private String rule_url;

            public String getCar_type_image_url() {
                return car_type_image_url;
            }

            public int getCar_type() {
                return car_type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getIs_rush_hour() {
                return is_rush_hour;
            }

            public double getRush_hour_multiple() {
                return rush_hour_multiple;
            }

            public int getEstimate_price() {
                return estimate_price;
            }

            public String getCar_type_name() {
                return car_type_name;
            }

            public String getRule_url() {
                return rule_url;
            }
        }
    }
}
