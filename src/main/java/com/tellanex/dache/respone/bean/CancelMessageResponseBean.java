package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What cancelling a carpool order means for the passenger: responsibility, message and reasons.
 */
public class CancelMessageResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Passed in an Intent extra.
     */
    public static class DataBean implements Serializable {

        private int responsibility;
        private String message;
        private List<String> notes;

        public int getResponsibility() {
            return responsibility;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getNotes() {
            return notes;
        }
    }
}
