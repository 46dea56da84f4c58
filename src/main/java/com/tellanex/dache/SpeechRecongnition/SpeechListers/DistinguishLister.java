/*
 * Declares callbacks with no return values for recognition text, integer error codes, analysis
 * text, speaking start and stop, and init success.
 */
package com.tellanex.dache.SpeechRecongnition.SpeechListers;

public interface DistinguishLister {
    void distinguishFinish();
    void distinguishInfo(String str);
    void distinguishError(int errorCode);
    void analysisError();
    void analysisInfo(String str);
    void userStartSpeak();
    void userStopSpeak();
    void initSuccess();
    void distinguishInfo();
}
