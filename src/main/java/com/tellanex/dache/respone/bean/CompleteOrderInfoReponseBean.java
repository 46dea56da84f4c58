/*
 * Carpool order detail reply: data splits into five parts, order, cancel, common, customer and a
 * contact string, each read by its own getter. OrderBean carries the trip, the driver and the car;
 * CancelBean carries only a reason; CommonBean carries a state with a list of contents;
 * CustomerBean carries a list of strings. The parts are independent objects, so any one of them
 * can be null while the others are filled.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Carpool order details: order, cancel, common, customer-service and contact parts
 * (HitchOrderDetailsActivity).
 */
public class CompleteOrderInfoReponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OrderBean order;
        private CancelBean cancel;
        private CommonBean common;
        private CustomerBean customer;
        private String contact;

        public OrderBean getOrder() {
            return order;
        }

        public CancelBean getCancel() {
            return cancel;
        }

        public CommonBean getCommon() {
            return common;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public String getContact() {
            return contact;
        }

        public static class OrderBean {

            /**
             * This state is the order's own code, separate from CommonBean.state; the two are read
             * from different keys and need not agree.
             */
            private int state;
            private String departure;
            private String destination;
            /**
             * earliestTime is a bare int; this class gives it no unit or format.
             */
            private int earliestTime;
            private String driverName;
            /**
             * score is a float here, while DriverInviteInfoResponseBean holds its score as a
             * double, so the two do not share a type.
             */
            private float score;
            private int orderCount;
            private String vehicleNo;
            private String brand;
            private int tolls;
            /**
             * The four coordinates arrive as Strings, not numbers, so callers must parse them
             * before placing map points; Double.parseDouble throws on a null or badly formed
             * value.
             */
            private String depLatitude;
            private String depLongitude;
            private String destLatitude;
            private String destLongitude;

            public int getState() {
                return state;
            }

            public String getDeparture() {
                return departure;
            }

            public String getDestination() {
                return destination;
            }

            public int getEarliestTime() {
                return earliestTime;
            }

            public String getDriverName() {
                return driverName;
            }

            public float getScore() {
                return score;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getBrand() {
                return brand;
            }

            public int getTolls() {
                return tolls;
            }

            public String getDepLatitude() {
                return depLatitude;
            }

            public String getDepLongitude() {
                return depLongitude;
            }

            public String getDestLatitude() {
                return destLatitude;
            }

            public String getDestLongitude() {
                return destLongitude;
            }
        }

        public static class CancelBean {

            private String cancelReason;

            public String getCancelReason() {
                return cancelReason;
            }
        }

        public static class CommonBean {

            private int state;
            /**
             * contens keeps this spelling because the field name is the key it is filled from;
             * changing it would unlink the list.
             */
            private List<String> contens;

            public int getState() {
                return state;
            }

            public List<String> getContens() {
                return contens;
            }
        }

        public static class CustomerBean {

            private List<String> list;

            public List<String> getList() {
                return list;
            }
        }
    }
}
