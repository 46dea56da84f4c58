// Plain stand-in for Baidu TTS (com.baidu.tts.client): engine mode.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
