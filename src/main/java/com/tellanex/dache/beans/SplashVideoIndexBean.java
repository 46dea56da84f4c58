package com.tellanex.dache.beans;

import java.io.Serializable;

/**
 * Which start-page video plays next; kept on disk as "icon_index".
 */
public class SplashVideoIndexBean implements Serializable {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
