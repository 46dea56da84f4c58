/*
 * Saves the calling settings DataBean to a file through SerializeUtils under the CALLING_SET_PARA
 * key and reads it back, through one shared instance.
 */
package com.tellanex.dache.mode.data;

import com.tellanex.dache.respone.bean.CallingDataBean;
import com.tellanex.dache.utils.SerializeUtils;

public class SerializableObjManager implements SerializableImp {

    private static SerializableObjManager sManager;

    private SerializableObjManager() {
    }

    /**
     * Created on the first call, with no locking.
     */
    public static SerializableObjManager getInstance() {
        if (sManager == null) {
            sManager = new SerializableObjManager();
        }
        return sManager;
    }

    @Override
    public CallingDataBean.DataBean readCallingData() {
        Object obj = SerializeUtils.readServiceListFromFile(CALLING_SET_PARA);
        // Null means nothing was read, and callers must handle it.
        if (obj == null)
            return null;
        return (CallingDataBean.DataBean) obj;
    }

    @Override
    public void writeCallingData(CallingDataBean callingDataBean) {
        // A null response still writes, storing an empty DataBean over any saved one.
        CallingDataBean.DataBean dataBean = callingDataBean == null ? new CallingDataBean.DataBean() : callingDataBean.getData();
        SerializeUtils.writeToFile(CALLING_SET_PARA, dataBean);
    }
}
