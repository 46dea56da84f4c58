/*
 * Callbacks with no arguments for speech start, finish, error and synthesis start.
 */
package com.tellanex.dache.SpeechRecongnition.SpeechListers;

public interface SpeakLister {
    void speechError();
    void speechStart();
    void speechFinish();
    void synStart();
}
