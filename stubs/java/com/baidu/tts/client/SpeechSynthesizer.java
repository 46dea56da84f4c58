// Plain stand-in for Baidu TTS (com.baidu.tts.client): there is no voice engine. speak() reports,
// on the main thread and spaced in real time, synthesis start / data / finish, then speech start,
// progress and finish (about 0.2 s per character); stop() and release() end the current utterance
// without further events. speak() before initTts, or with no text, reports onError.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static final int ERROR_NOT_INIT = -101;
    private static final int ERROR_EMPTY_TEXT = -102;
    private static SpeechSynthesizer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private TtsMode mode;
    /** Increased by every speak/stop/release; an utterance only reports while it is the current one. */
    private volatile int utterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * The context is ignored in this stub, and the app id and keys below are ignored with 0
     * returned; the SDK uses them to load and authorise its engine.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /**
     * Nothing is checked or loaded here and 0 is always returned, where the SDK's initTts can
     * report an authorisation or engine error code.
     */
    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    public synchronized int speak(final String text) {
        final int current = ++utterance;
        final String id = String.valueOf(current);
        if (mode == null) {
            post(current, new Event() {
                @Override
                public void fire(SpeechSynthesizerListener l) {
                    l.onError(id, new SpeechError(ERROR_NOT_INIT, "TTS engine not initialised"));
                }
            });
            return ERROR_NOT_INIT;
        }
        if (text == null || text.isEmpty()) {
            post(current, new Event() {
                @Override
                public void fire(SpeechSynthesizerListener l) {
                    l.onError(id, new SpeechError(ERROR_EMPTY_TEXT, "text is empty"));
                }
            });
            return ERROR_EMPTY_TEXT;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(current, id, text.length() * 200L);
            }
        }, "tts-" + id).start();
        return 0;
    }

    public synchronized int stop() {
        utterance++;
        return 0;
    }

    /**
     * Does nothing in this stub, and nothing here can pause an utterance, unlike the SDK, which
     * resumes paused playback.
     */
    public int resume() {
        return 0;
    }

    public synchronized void release() {
        utterance++;
        mode = null;
        listener = null;
        instance = null;
    }

    private void play(final int current, final String id, long speechMs) {
        post(current, new Event() {
            @Override
            public void fire(SpeechSynthesizerListener l) {
                l.onSynthesizeStart(id);
                // No audio is made in this stub: one empty buffer arrives already at progress 100,
                // where the SDK delivers the synthesised audio in chunks.
                l.onSynthesizeDataArrived(id, new byte[0], 100, 0);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
            }
        });
        for (int step = 1; step <= 4; step++) {
            try {
                Thread.sleep(speechMs / 4);
            } catch (InterruptedException e) {
                return;
            }
            final int progress = step * 25;
            post(current, new Event() {
                @Override
                public void fire(SpeechSynthesizerListener l) {
                    l.onSpeechProgressChanged(id, progress);
                }
            });
        }
        post(current, new Event() {
            @Override
            public void fire(SpeechSynthesizerListener l) {
                l.onSpeechFinish(id);
            }
        });
    }

    private interface Event {
        void fire(SpeechSynthesizerListener listener);
    }

    private void post(final int current, final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (current == utterance && l != null) {
                    event.fire(l);
                }
            }
        });
    }
}
