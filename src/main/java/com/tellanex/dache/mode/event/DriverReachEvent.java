/*
 * Wraps only the DataBean part of a DriverReachBean, not the whole bean, as one replaceable
 * payload.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.mode.order.DriverReachBean;

public class DriverReachEvent {

    private DriverReachBean.DataBean dataBean;

    public DriverReachEvent(DriverReachBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public DriverReachBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DriverReachBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
