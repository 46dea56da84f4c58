/*
 * Wraps a single PayBindBean with the same fields as the pay holder in BindUserInfoBean. Here
 * account_wechat and unionid are typed Object rather than String. Every accessor reads or writes
 * one field with no checks. pay_bind stays null until set, so callers must check it before reading
 * through it.
 */
package com.tellanex.dache.beans;

public class ChangeAliNickname {

    private PayBindBean pay_bind;

    public PayBindBean getPay_bind() {
        return pay_bind;
    }

    public void setPay_bind(PayBindBean pay_bind) {
        this.pay_bind = pay_bind;
    }

    /**
     * Static nested, so it holds no reference to an outer instance and can be created on its own.
     */
    public static class PayBindBean {

        /**
         * The four token fields are typed Object and stored as given. Callers must check the
         * runtime type before casting a returned value.
         */
        private Object auth_token;
        private Object refresh_token;
        /**
         * Typed Object here, so getAccount_wechat and getUnionid need a cast or toString before
         * being used as text. A cast to String fails with ClassCastException if another type was
         * stored.
         */
        private Object account_wechat;
        /**
         * A long that reads as 0 when never set, which cannot be told apart from a stored 0.
         */
        private long account_ali;
        private String nickname_wechat;
        private String nickname_ali;
        private Object auth_token_wechat;
        private Object refresh_token_wechat;
        private Object unionid;
        private int id;
        private int passenger_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPassenger_id() {
            return passenger_id;
        }

        public void setPassenger_id(int passenger_id) {
            this.passenger_id = passenger_id;
        }

        public Object getAccount_wechat() {
            return account_wechat;
        }

        public void setAccount_wechat(Object account_wechat) {
            this.account_wechat = account_wechat;
        }

        public long getAccount_ali() {
            return account_ali;
        }

        public void setAccount_ali(long account_ali) {
            this.account_ali = account_ali;
        }

        public String getNickname_wechat() {
            return nickname_wechat;
        }

        public void setNickname_wechat(String nickname_wechat) {
            this.nickname_wechat = nickname_wechat;
        }

        public String getNickname_ali() {
            return nickname_ali;
        }

        public void setNickname_ali(String nickname_ali) {
            this.nickname_ali = nickname_ali;
        }

        public Object getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(Object refresh_token) {
            this.refresh_token = refresh_token;
        }

        public Object getRefresh_token_wechat() {
            return refresh_token_wechat;
        }

        public void setRefresh_token_wechat(Object refresh_token_wechat) {
            this.refresh_token_wechat = refresh_token_wechat;
        }

        public Object getAuth_token() {
            return auth_token;
        }

        public void setAuth_token(Object auth_token) {
            this.auth_token = auth_token;
        }

        public Object getAuth_token_wechat() {
            return auth_token_wechat;
        }

        public void setAuth_token_wechat(Object auth_token_wechat) {
            this.auth_token_wechat = auth_token_wechat;
        }

        public Object getUnionid() {
            return unionid;
        }

        public void setUnionid(Object unionid) {
            this.unionid = unionid;
        }
    }
}
