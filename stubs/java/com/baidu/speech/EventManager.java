// Plain stand-in for Baidu speech recognition (com.baidu.speech): takes commands ("asr.start",
// "asr.stop", "asr.cancel") and reports events to the registered listeners.
package com.baidu.speech;

public interface EventManager {
    void send(String name, String params, byte[] data, int offset, int length);

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);
}
