package com.tellanex.dache.respone.bean;

/**
 * PASSENGER_POINT push: only the nested position type is used, as the payload of
 * PassengerPositionEvent.
 */
public class PassengerPositionBean {

    public static class DataBean {

        /**
         * No caller reads its members: PassengerPositionEvent only carries it.
         */
        public static class NewestPositionBean {
        }
    }
}
