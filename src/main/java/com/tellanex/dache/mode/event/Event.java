/*
 * Groups event types that deliver themselves over the default EventBus: each extends BaseEvent and
 * is posted by calling send on an instance. WXPay carries an open-SDK BaseReq, and
 * SingleItemPicker carries a request code, a position and an untyped payload.
 */
package com.tellanex.dache.mode.event;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.greenrobot.eventbus.EventBus;

public class Event {

    public static class BaseEvent{
        /**
         * Posts this instance, so subscribers registered for its runtime class receive it.
         */
        public void send(){
            EventBus.getDefault().post(this);
        }
    }

    public static class WXPay extends BaseEvent{

        private BaseReq req;

        public static WXPay data(BaseReq req){
            return new WXPay(req);
        }
        public WXPay(BaseReq req){
            this.req = req;
        }

        public BaseReq getData() {
            return req;
        }
    }

    public static class SingleItemPicker extends BaseEvent{
        private int requestCode;
        private int position;
        private Object data;

        /**
         * Declared to return BaseEvent, which allows data(...).send() but means a caller who reads
         * the fields must cast to SingleItemPicker.
         */
        public static BaseEvent data(int requestCode, int position, Object data) {
            return new SingleItemPicker(requestCode, position, data);
        }

        public SingleItemPicker(int requestCode, int position, Object data) {
            this.requestCode = requestCode;
            this.position = position;
            this.data = data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getPosition() {
            return position;
        }

        public Object getData() {
            return data;
        }
    }
}
