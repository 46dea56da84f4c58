// Plain stand-in for Baidu speech recognition (com.baidu.speech): receives the recogniser's
// events ("asr.ready", "asr.begin", "asr.partial", "asr.end", "asr.finish", "asr.exit").
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
