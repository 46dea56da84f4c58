/*
 * Models the icon reply. data is a list, not an object, and each entry pairs a config name
 * en_config with an image address urlimages. Finding the icon for one config name means scanning
 * the list, since nothing here indexes it.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Server icons by config name (ImageIconManger).
 */
public class ImageIconResponseBean extends ResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String en_config;
        private String urlimages;

        public String getEn_config() {
            return en_config;
        }

        public String getUrlimages() {
            return urlimages;
        }
    }
}
