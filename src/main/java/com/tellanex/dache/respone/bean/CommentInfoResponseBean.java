/*
 * Review phrase reply: data holds two plain string lists, one of complaint phrases and one of
 * praises. Both are read-only here and stay null if absent.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Ready-made review phrases: complaints (inquires) and praises.
 */
public class CommentInfoResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> inquires;
        private List<String> praises;

        public List<String> getInquires() {
            return inquires;
        }

        public List<String> getPraises() {
            return praises;
        }
    }
}
