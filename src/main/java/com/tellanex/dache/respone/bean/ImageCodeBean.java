/*
 * Models the picture-captcha reply: data holds an int width and a String key, both read-only;
 * width is 0 and key is null when the reply leaves them out.
 */
package com.tellanex.dache.respone.bean;

/**
 * Picture captcha check: key and width.
 */
public class ImageCodeBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int width;
        private String key;

        public int getWidth() {
            return width;
        }

        public String getKey() {
            return key;
        }
    }
}
