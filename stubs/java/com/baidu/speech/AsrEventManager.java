// Plain stand-in for Baidu speech recognition (com.baidu.speech): there is no microphone. What the
// user "says" is the System property "baidu.asr.text"; one recognition round uses it up (the
// property is cleared), so the next round hears nothing until a new text is set.
// A round started by "asr.start" reports, on the main thread and spaced in real time like speech:
//   asr.ready, asr.begin, asr.partial (partial_result), asr.end (after ~0.3 s per character,
//   at least 1.5 s), asr.partial (final_result), asr.partial (nlu_result, with the NLU JSON
//   {"raw_text","parsed_text","results":[]} as data bytes), asr.finish (error 0), asr.exit;
// and, when the start params name an "outfile", writes the heard audio there as 16 kHz 16-bit mono
// PCM (silence). With no text set, after asr.ready and 3 s of silence: asr.finish and asr.exit,
// both with error 7 ("no match"). "asr.stop" and "asr.cancel" end the running round without further
// events.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AsrEventManager implements EventManager {
    static final String TEXT_PROPERTY = "baidu.asr.text";
    private static final String TAG = "AsrEventManager";
    private static final int SAMPLE_RATE = 16000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    /** Increased by every command; a round only reports while it is still the current one. */
    private volatile int round;

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        final int current;
        synchronized (this) {
            current = ++round;
        }
        if (!"asr.start".equals(name)) {
            return;
        }
        String outfile = null;
        if (params != null && !params.isEmpty()) {
            try {
                outfile = new JSONObject(params).optString("outfile", null);
            } catch (JSONException e) {
                Log.e(TAG, "bad asr.start params: " + params);
            }
        }
        final String pcmPath = outfile;
        new Thread(new Runnable() {
            @Override
            public void run() {
                recognize(current, pcmPath);
            }
        }, "asr-round-" + current).start();
    }

    @Override
    public void registerListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    private void recognize(int current, String pcmPath) {
        emit(current, "asr.ready", "{}", null);
        String text = System.getProperty(TEXT_PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            if (!pause(current, 3000)) {
                return;
            }
            String noMatch = "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match.\"}";
            emit(current, "asr.finish", noMatch, null);
            emit(current, "asr.exit", noMatch, null);
            return;
        }
        text = text.trim();
        int speakMs = Math.max(1500, 300 * text.length());
        if (!pause(current, 300)) {
            return;
        }
        emit(current, "asr.begin", "{}", null);
        if (!pause(current, speakMs / 2)) {
            return;
        }
        emit(current, "asr.partial", result(text.substring(0, (text.length() + 1) / 2), "partial_result"), null);
        if (!pause(current, speakMs - speakMs / 2)) {
            return;
        }
        emit(current, "asr.end", "{}", null);
        if (pcmPath != null && !pcmPath.isEmpty()) {
            writeSilence(pcmPath, speakMs);
        }
        if (!pause(current, 200)) {
            return;
        }
        if (text.equals(System.getProperty(TEXT_PROPERTY))) {
            System.clearProperty(TEXT_PROPERTY);
        }
        emit(current, "asr.partial", result(text, "final_result"), null);
        emit(current, "asr.partial", result(text, "nlu_result"), nlu(text).getBytes(Charset.forName("UTF-8")));
        emit(current, "asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}", null);
        emit(current, "asr.exit", null, null);
    }

    /** Waits in real time; false when the round was stopped meanwhile. */
    private boolean pause(int current, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            return false;
        }
        return current == round;
    }

    private void emit(final int current, final String name, final String params, final byte[] data) {
        if (current != round) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != round) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
                }
            }
        });
    }

    private static String result(String text, String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("results_recognition", new JSONArray().put(text));
            json.put("best_result", text);
            json.put("result_type", type);
            json.put("error", 0);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nlu(String text) {
        try {
            JSONObject json = new JSONObject();
            json.put("raw_text", text);
            json.put("parsed_text", text);
            json.put("results", new JSONArray());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeSilence(String path, int millis) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[SAMPLE_RATE * 2 * millis / 1000]);
        } catch (IOException e) {
            Log.e(TAG, "cannot write the recording to " + path + ": " + e);
        }
    }
}
