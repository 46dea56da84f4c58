/*
 * Serializable holder of one boxed flag, true until setFirst changes it, possibly to null.
 */
package com.tellanex.dache.mode.laucher;

import java.io.Serializable;

public class AppInfoBean implements Serializable {
    private Boolean isFirst=true;

    public Boolean getFirst() {
        return isFirst;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }
}
