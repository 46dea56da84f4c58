/*
 * Bundles two boolean flags and one hot-store list entry into a serializable object, and each
 * field has a plain getter and setter with no logic.
 */
package com.tellanex.dache.mode.merchants;

import com.tellanex.dache.respone.bean.HotStoreResponseBean;

import java.io.Serializable;

public class MerchantParaBean implements Serializable {
    private boolean isTakeEnter;
    private boolean isRealSture;

    /**
     * Java serialization of this bean succeeds only if this entry is null or its class is itself
     * serializable.
     */
    private HotStoreResponseBean.DataBean.ListBean listBean;

    public boolean isTakeEnter() {
        return isTakeEnter;
    }

    public void setTakeEnter(boolean takeEnter) {
        isTakeEnter = takeEnter;
    }

    public boolean isRealSture() {
        return isRealSture;
    }

    public void setRealSture(boolean realSture) {
        isRealSture = realSture;
    }

    public HotStoreResponseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }
}
