package com.tellanex.dache.mode.event;

import org.json.JSONObject;

/**
 * Every push message as it arrived from MQTT. getType reads its msg_type ("" when the text is
 * not a JSON object with that key), so subscribers can switch on it.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getType() {
        if (message == null) {
            return "";
        }
        try {
            return new JSONObject(message).optString("msg_type", "");
        } catch (Exception e) {
            return "";
        }
    }
}
