package com.tellanex.dache.respone.bean;

/**
 * Signed Alipay order string, handed to the Alipay SDK (AlipayManager).
 */
public class AlipaySignatureBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
