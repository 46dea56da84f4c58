package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Calling settings: carpool seat choices, tip amounts and ready-made notes; its data is kept on
 * disk by SerializableObjManager.
 */
public class CallingDataBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Written to disk by SerializableObjManager.
     */
    public static class DataBean implements Serializable {

        private List<Integer> carpool;
        private List<Integer> tips;
        private List<String> notes;

        public List<Integer> getCarpool() {
            return carpool;
        }

        public List<Integer> getTips() {
            return tips;
        }

        public void setTips(List<Integer> tips) {
            this.tips = tips;
        }

        public List<String> getNotes() {
            return notes;
        }
    }
}
