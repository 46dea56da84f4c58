/*
 * Holds a set of connection and account settings as plain strings, outside the ResponseBean
 * family, with getters and setters and no logic.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and because every field is a String the whole object can pass through
 * Java serialization without further work.
 */
public class UserConfigInfoBean implements Serializable {

    private String lieying_sid;
    private String mqtt_path;
    private String mqtt_pass;
    private String tid;
    /**
     * The port is kept as text, so code that needs a number has to parse it, which throws
     * NumberFormatException on non-numeric text.
     */
    private String mqtt_port;
    private String mqtt_user;
    private String mqtt_topic;
    /**
     * Also text rather than a number, so any amount calculation needs a parse first.
     */
    private String passenger_cancel_amount;

    public String getPassenger_cancel_amount() {
        return passenger_cancel_amount;
    }

    public void setPassenger_cancel_amount(String passenger_cancel_amount) {
        this.passenger_cancel_amount = passenger_cancel_amount;
    }

    public String getLieying_sid() {
        return lieying_sid;
    }

    public void setLieying_sid(String lieying_sid) {
        this.lieying_sid = lieying_sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMqtt_topic() {
        return mqtt_topic;
    }

    public void setMqtt_topic(String mqtt_topic) {
        this.mqtt_topic = mqtt_topic;
    }

    public String getMqtt_user() {
        return mqtt_user;
    }

    public void setMqtt_user(String mqtt_user) {
        this.mqtt_user = mqtt_user;
    }

    public String getMqtt_pass() {
        return mqtt_pass;
    }

    public void setMqtt_pass(String mqtt_pass) {
        this.mqtt_pass = mqtt_pass;
    }

    public String getMqtt_path() {
        return mqtt_path;
    }

    public void setMqtt_path(String mqtt_path) {
        this.mqtt_path = mqtt_path;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public void setMqtt_port(String mqtt_port) {
        this.mqtt_port = mqtt_port;
    }
}
