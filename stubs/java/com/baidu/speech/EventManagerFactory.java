// Plain stand-in for Baidu speech recognition (com.baidu.speech): creates the "asr" recogniser
// (see AsrEventManager for what it hears).
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) {
            throw new IllegalArgumentException("unsupported event manager: " + name);
        }
        return new AsrEventManager();
    }
}
