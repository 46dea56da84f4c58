/*
 * Wraps one ResultBean nested in ExpectBean.DataBean, given at construction and replaceable
 * through its setter.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.respone.bean.ExpectBean;

public class SpecialCarSelectedEvent {

    private ExpectBean.DataBean.ResultBean resultBean;

    public SpecialCarSelectedEvent(ExpectBean.DataBean.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ExpectBean.DataBean.ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ExpectBean.DataBean.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

}
