/*
 * Wraps one store list entry and can be copied or serialized.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.respone.bean.HotStoreResponseBean;

import java.io.Serializable;

public class GoStoreTakeEvent implements Serializable,Cloneable{

    /**
     * Serializing the event also writes this field, so its type must be serializable too.
     */
    private HotStoreResponseBean.DataBean.ListBean listBean;

    public GoStoreTakeEvent(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public HotStoreResponseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    /**
     * Shallow copy via Object.clone: the copy shares the same listBean instance, so changes made
     * through either copy show in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        GoStoreTakeEvent goStoreTakeEvent = null;
        try{
            goStoreTakeEvent = (GoStoreTakeEvent) super.clone();
        }catch(Exception e){
        }
        return goStoreTakeEvent;
    }
}
