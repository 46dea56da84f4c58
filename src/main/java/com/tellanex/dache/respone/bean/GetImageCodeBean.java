/*
 * Captcha reply: data holds the key, the image as a base64 String that must be decoded before
 * display, and an int width. The key and the image arrive together in one reply.
 */
package com.tellanex.dache.respone.bean;

/**
 * Picture captcha: key, image (base64) and width.
 */
public class GetImageCodeBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String image;
        private int width;

        public String getKey() {
            return key;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }
    }
}
