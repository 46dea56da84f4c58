/*
 * Upload credentials and target: data bundles the access key, secret key, bucket and two paths of
 * the stored object. Every field is a String with only a getter.
 */
package com.tellanex.dache.respone.bean;

/**
 * Baidu BOS upload credentials and target: access key, secret key, bucket and the object's paths.
 */
public class BaiduBOSBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String access;
        private String key;
        private String bucket;
        /**
         * imgurl and url are kept apart; which one a caller stores or shows is decided outside
         * this class.
         */
        private String imgurl;
        private String url;

        public String getAccess() {
            return access;
        }

        public String getKey() {
            return key;
        }

        public String getBucket() {
            return bucket;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }
    }
}
