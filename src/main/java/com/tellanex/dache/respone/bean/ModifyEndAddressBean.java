/*
 * Wraps the reply to a destination change; instead of a nested DataBean, data is typed as
 * OrderInfoResponseBean, so the order fields in the sample are kept only as far as that class
 * declares them.
 */
package com.tellanex.dache.respone.bean;

//修改目的地
public class ModifyEndAddressBean extends ResponseBean {
        /**
         * "data": {
         * "currCityLatLng": "116.197140,40.054306",
         * "orderId": 751984503118016,
         * "orderNumber": "201604250202326544",
         * "orderState": 1,
         * "usedCarTime":"2017-01-010 10:20:00",
         * "usedCityLatLng": "116.197140,40.054306",
         * "usedCityName": "北京市昌平区",
         * "useMileage": 1,
         * "usedEndLatLng": "116.197140,40.054306",
         * "usedStartLatLng": "116.181580,40.060577",
         * "usedStartName": "北京航空航天大学(沙河校区)"
         * "useType":1
         * }
         */

        private OrderInfoResponseBean data;

        /**
         * Returns null until setData runs, so callers check it before reading order fields.
         */
        public OrderInfoResponseBean getData() {
                return data;
        }

        public void setData(OrderInfoResponseBean data) {
                this.data = data;
        }
}
