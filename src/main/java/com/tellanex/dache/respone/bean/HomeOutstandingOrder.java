/*
 * Models the unfinished-orders reply: data wraps a list of OrderBean, each with a state text,
 * name, order time, destination, distance, duration and id.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * The passenger's unfinished orders shown on the home page.
 */
public class HomeOutstandingOrder extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderBean> order;

        /**
         * Null when the reply has no order list, so check it before iterating.
         */
        public List<OrderBean> getOrder() {
            return order;
        }

        public static class OrderBean {

            private String stateStr;
            private String takeName;
            /**
             * The order time is an int while orderId below is a long, so the two cannot be mixed
             * without a cast.
             */
            private int orderTime;
            private String destination;
            private int distance;
            private int duration;
            private long orderId;

            public String getStateStr() {
                return stateStr;
            }

            public String getTakeName() {
                return takeName;
            }

            public int getOrderTime() {
                return orderTime;
            }

            public String getDestination() {
                return destination;
            }

            public int getDistance() {
                return distance;
            }

            public int getDuration() {
                return duration;
            }

            public long getOrderId() {
                return orderId;
            }
        }
    }
}
