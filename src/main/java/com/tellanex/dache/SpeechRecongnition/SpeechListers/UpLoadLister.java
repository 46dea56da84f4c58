/*
 * Reports an upload's outcome: the resulting URL string, or a failure without details.
 */
package com.tellanex.dache.SpeechRecongnition.SpeechListers;

public interface UpLoadLister {
    void loadSuccess(String url);
    void loadFailed();
}
