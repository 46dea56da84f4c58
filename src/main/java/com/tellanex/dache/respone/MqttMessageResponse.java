/*
 * Generic MQTT message envelope: a msg_type string, a timestamp and a payload of type T, readable
 * through getters or the public fields.
 */
package com.tellanex.dache.respone;

public class MqttMessageResponse<T> {
    public String msg_type;
    public long timestamp;
    public T data;

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return msg_type;
    }

    public T getData() {
        return data;
    }
}
