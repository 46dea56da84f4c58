package com.tellanex.dache.mode.push;

/**
 * Asks the main screen to start (true) the MQTT push service.
 */
public class StartMqttBean {

    private boolean isStart;

    public StartMqttBean(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
