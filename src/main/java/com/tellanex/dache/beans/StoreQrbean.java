/*
 * Pairs a QR code string with the store's name and address, which sit one level down in merchant
 * and may be null.
 */
package com.tellanex.dache.beans;

/**
 * Data part of a store's rebate QR page.
 */
public class StoreQrbean {

    private MerchantBean merchant;
    private String qr_code;

    public MerchantBean getMerchant() {
        return merchant;
    }

    public String getQr_code() {
        return qr_code;
    }

    public static class MerchantBean {

        private String store_name;
        private String address_name;

        public String getStore_name() {
            return store_name;
        }

        public String getAddress_name() {
            return address_name;
        }
    }
}
