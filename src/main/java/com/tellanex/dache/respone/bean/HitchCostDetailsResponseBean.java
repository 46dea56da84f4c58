/*
 * Carpool fare breakdown: data holds the order's payment label, car name and tolls, plus
 * description rows of CostDetailsResponseBean's DescsBean type, so both fare screens share one row
 * shape.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Fare breakdown of a carpool order (HitchCostDetailsActivity).
 */
public class HitchCostDetailsResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OrderBean order;
        private List<CostDetailsResponseBean.DataBean.DescsBean> descs;

        public OrderBean getOrder() {
            return order;
        }

        public List<CostDetailsResponseBean.DataBean.DescsBean> getDescs() {
            return descs;
        }

        public static class OrderBean {

            private String payment;
            /**
             * carName is camelCase here, while CostDetailsResponseBean's order uses car_name; each
             * matches its own reply key, so the two OrderBean classes read different keys.
             */
            private String carName;
            private int tolls;

            public String getPayment() {
                return payment;
            }

            public String getCarName() {
                return carName;
            }

            public int getTolls() {
                return tolls;
            }
        }
    }
}
