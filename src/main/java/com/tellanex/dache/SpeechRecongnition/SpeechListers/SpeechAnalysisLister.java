/*
 * Callbacks for an analysis outcome: text with a flag, failure, repeat, chosen position, or return
 * home.
 */
package com.tellanex.dache.SpeechRecongnition.SpeechListers;

public interface SpeechAnalysisLister {
    void analysSucces(String str, Boolean bools);
    void repeatSpeech();
    void analysFailed();
    void chooseItem(int position);
    void backHomePage();

}
