/*
 * Serializable holder for a position int, a Boolean flag and an icon position int. The flag starts
 * as false and iconType starts at 0.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class AppLogType implements Serializable {
    public int getChangeLogType() {
        return changeLogType;
    }

    public void setChangeLogType(int changeLogType) {
        this.changeLogType = changeLogType;
    }

    public Boolean getChangeLog() {
        return isChangeLog;
    }

    public void setChangeLog(Boolean changeLog) {
        isChangeLog = changeLog;
    }

    private int changeLogType;//更改logo的位置
    /**
     * A Boolean object, not a primitive, so setChangeLog(null) stores null and getChangeLog then
     * returns null rather than false.
     */
    private Boolean isChangeLog = false;//是否需要更改logo
    private int iconType=0;//更改iconType的位置

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
