/*
 * Bundles a driver's newest position entry with two integer codes, isHasInfo and state, all given
 * at construction and each replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.respone.bean.DriverPositionBean;

public class DriverPositionEvent {

    /**
     * Holds only the nested NewestPositionBean, not the surrounding response or DataBean.
     */
    private DriverPositionBean.DataBean.NewestPositionBean data;

    /**
     * Plain ints with no range check here; any value the poster passes is kept as it is.
     */
    private int isHasInfo;
    private int state;


    public DriverPositionEvent(DriverPositionBean.DataBean.NewestPositionBean data, int isHasInfo, int state) {
        this.data = data;
        this.isHasInfo = isHasInfo;
        this.state = state;
    }

    public DriverPositionBean.DataBean.NewestPositionBean getData() {
        return data;
    }

    public void setData(DriverPositionBean.DataBean.NewestPositionBean data) {
        this.data = data;
    }

    public int getIsHasInfo() {
        return isHasInfo;
    }

    public void setIsHasInfo(int isHasInfo) {
        this.isHasInfo = isHasInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
