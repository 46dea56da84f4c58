/*
 * Holds a single int voice switch that starts at 0, not the value 1 marked as on.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class VoiceBean implements Serializable {


    /**
     * isOpenVoice : 1>表示开启
     */
    private int isOpenVoice = 0;

    public int getIsOpenVoice() {
        return isOpenVoice;
    }

    public void setIsOpenVoice(int isOpenVoice) {
        this.isOpenVoice = isOpenVoice;
    }
}
