/*
 * Wraps a Baidu speech-recognition event manager for one activity. The constructor creates the
 * "asr" manager and registers one listener, and repeatSpeech starts a round with fixed JSON
 * settings. The listener turns engine events into DistinguishLister calls, storing each round's
 * begin and end times in fields so that asr.partial forwards text only for long enough utterances.
 * When a round exits, the listener starts the next one unless the activity is speaking; onPause
 * sets isPaused so that this restart is deferred to onResume. onDestory only unregisters the
 * listener.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.DistinguishLister;
import com.tellanex.dache.logger.Logger;

public class DistinguishMoudle {
    private EventManager asr;
    private Context context;
    /**
     * Start parameters for every round: audio accepted, an 800 ms end-of-speech timeout, audio
     * written to the activity's recordFilePath, and volume events off. recordFilePath is read
     * once, when this object is built.
     */
    private String recoedJson = "{\"accept-audio-data\":true,\"vad.endpoint-timeout\":800,\"outfile\":\"" + SpeechRecongnitionActivity.recordFilePath + "\",\"pid\":21240569,\"accept-audio-volume\":false}";
    private DistinguishLister distinguishLister;
    private String tag = "DistinguishMoudle";
    private SpeechRecongnitionActivity speecView;
    /**
     * Set only when an NLU payload reaches analysisInfo; asr.finish reads it to choose between
     * distinguishFinish and analysisError.
     */
    private Boolean isDistinguishSuccess = false;
    /**
     * Written on asr.begin and asr.end; asr.partial compares the two to gate results.
     */
    private Long startSpeakTime = 0L;
    private Long stopSpeakTime = 0L;
    //此处默认录音时间至少为1.2秒
    private int minSpeakTime = 1200;
    private boolean isPaused = false;
    /**
     * Set when asr.exit arrives while paused; onResume clears it and starts the deferred round.
     */
    private boolean restartOnResume = false;

    /**
     * 语音识别回调监听
     */
    private EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {
                if (distinguishLister != null)
                    distinguishLister.initSuccess();
            } else if (name.equals("asr.begin")) {
                //一轮识别开始的时间
                startSpeakTime = System.currentTimeMillis();
                if (distinguishLister != null) {
                    distinguishLister.userStartSpeak();
                }
                Logger.d("用户开始说话");
                // Each new round starts as unsuccessful until an NLU payload arrives.
                isDistinguishSuccess = false;
            } else if (name.equals("asr.end")) {
                Logger.d("用户停止说话");
                stopSpeakTime = System.currentTimeMillis();
                if (distinguishLister != null)
                    distinguishLister.userStopSpeak();
            } else if (name.equals("asr.partial")) {

                if (distinguishLister != null) {
                    // The no-argument callback fires on every partial event, before the duration
                    // gate below.
                    distinguishLister.distinguishInfo();
                }
                RecogResult recogResult = RecogResult.parseJson(params);
                Log.e(tag, "startSpeakTime=" + startSpeakTime);
                Log.e(tag, "stopSpeakTime=" + stopSpeakTime);
                Log.e(tag, "curTime=" + (stopSpeakTime - startSpeakTime));
                // Example: begin at 10000 and end at 11500 gives 1500 > 1200, so the text passes,
                // while a 1000 ms utterance is dropped. Before this round's asr.end, stopSpeakTime
                // still holds the previous round's value, which is below startSpeakTime, so the
                // difference is negative and the result is dropped.
                if (recogResult != null && (stopSpeakTime - startSpeakTime) > minSpeakTime) {
                    String[] results = recogResult.getResultsRecognition();
                    // Final, partial and NLU results all send the first candidate, results[0], to
                    // the same distinguishInfo(String).
                    if (recogResult.isFinalResult()) {
                        Logger.d("最终识别结果");
                        if (distinguishLister != null && results != null) {
                            distinguishLister.distinguishInfo(results[0]);
                        }
                    } else if (recogResult.isPartialResult()) {
                        if (distinguishLister != null && results != null) {
                            distinguishLister.distinguishInfo(results[0]);
                        }
                    } else if (recogResult.isNluResult()) {
                        Logger.d("语义理解结果");
                        if (distinguishLister != null && results != null) {
                            distinguishLister.distinguishInfo(results[0]);
                        }
                        if ((params != null) && params.contains("\"nlu_result\"")) {
                            if (length > 0 && data.length > 0) {
                                // The NLU JSON comes in the binary slice given by offset and
                                // length and is decoded with the platform default charset.
                                String info = new String(data, offset, length);
                                if (distinguishLister != null) {
                                    // The success flag is set only when a listener exists to
                                    // receive the payload.
                                    isDistinguishSuccess = true;
                                    distinguishLister.analysisInfo(info);
                                }
                            }
                        }
                    }
                }

            } else if (name.equals("asr.finish")) {
                Logger.d("识别结束");
                if (isDistinguishSuccess && distinguishLister != null) {
                    distinguishLister.distinguishFinish();
                } else {
                    Logger.d("name:" + name + "; params:" + params);
                    if (distinguishLister != null)
                        distinguishLister.analysisError();
                }
                // Reset so a round without asr.begin is not reported as a success.
                isDistinguishSuccess = false;
            } else if (name.equals("asr.exit")) {
                Logger.d("识别退出");
                // On exit, params may carry an error description, which is passed to
                // distinguishError.
                if (!TextUtils.isEmpty(params)) {
                    RecogResult recogResult = RecogResult.parseJson(params);
                    if (recogResult.hasError()) {
                        if (distinguishLister != null)
                            distinguishLister.distinguishError(recogResult.getError());
                    }
                }
                Logger.d("isSpeaking=" + speecView.isSpeaking);
                if (speecView != null) {
                    // This restart after every exit keeps recognition looping until the activity
                    // starts speaking.
                    if (!speecView.isSpeaking) {
                        // Restarting here keeps recognition going round after round. While the
                        // activity is speaking, it stays stopped. While paused, onResume restarts it.
                        if (isPaused) {
                            restartOnResume = true;
                        } else {
                            repeatSpeech();
                        }
                    }
                }
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context
     */

    public DistinguishMoudle(Context context, SpeechRecongnitionActivity speecView, DistinguishLister distinguishLister) {
        this.context = context;
        this.distinguishLister = distinguishLister;
        this.speecView = speecView;
        // The field has no initializer, so asr is null here and the manager is created once for
        // each instance.
        if (asr == null) {
            asr = EventManagerFactory.create(context, "asr");
            asr.registerListener(eventListener);
        }
    }

    /**
     * 开始语音识别
     */
    public void repeatSpeech() {
        Logger.d("开始语音识别");
        asr.send("asr.start", recoedJson, null, 0, 0);
    }

    /**
     * 停止语音识别
     */
    public void stopSpeech() {
        Logger.d("停止语音识别");
        if (asr != null)
            asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * 取消语音识别
     */
    public void cancelSpeech() {
        Logger.d("取消语音识别");
        if (asr != null)
            asr.send("asr.cancel", null, null, 0, 0);
    }

    /**
     * 页面resume
     */
    public void onResume() {
        isPaused = false;
        if (restartOnResume) {
            restartOnResume = false;
            if (speecView != null && !speecView.isSpeaking) {
                repeatSpeech();
            }
        }
    }

    /**
     * 页面pause
     */
    public void onPause() {
        isPaused = true;
        // Cancel is sent before stop; asr.exit then comes back with isPaused already true, so no
        // new round starts while the page is hidden.
        cancelSpeech();
        stopSpeech();
    }

    /**
     * 页面destroy
     */
    public void onDestory() {
        if (asr != null && eventListener != null) {
            // The listener is removed, so later events no longer trigger restarts.
            asr.unregisterListener(eventListener);
        }
    }
}
