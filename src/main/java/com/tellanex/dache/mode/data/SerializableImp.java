/*
 * Contract for saving and loading the calling settings data, both stored under the
 * CALLING_SET_PARA key.
 */
package com.tellanex.dache.mode.data;

import com.tellanex.dache.respone.bean.CallingDataBean;

public interface SerializableImp {

    String CALLING_SET_PARA = "callingSetPara";

    CallingDataBean.DataBean readCallingData();

    void writeCallingData(CallingDataBean callingDataBean);
}
