/*
 * Wraps one PayBindBean under pay_bind. That bean holds a record id, a passenger_id, and an
 * account and nickname pair for each of the _wechat and _ali suffixes, with nothing but getters
 * and setters.
 */
package com.tellanex.dache.beans;

public class GetBindBean {

    /**
     * Snake_case field and accessor names are kept as they stand; getPay_bind returns this one
     * field, which is null until set.
     */
    private PayBindBean pay_bind;

    public PayBindBean getPay_bind() {
        return pay_bind;
    }

    public void setPay_bind(PayBindBean pay_bind) {
        this.pay_bind = pay_bind;
    }

    public static class PayBindBean {

        /**
         * id and passenger_id default to 0 when unset, so 0 cannot be told apart from a missing
         * value.
         */
        private int id;
        private int passenger_id;
        private String account_wechat;
        private String account_ali;
        private String nickname_wechat;
        private String nickname_ali;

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

        public String getAccount_wechat() {
            return account_wechat;
        }

        public void setAccount_wechat(String account_wechat) {
            this.account_wechat = account_wechat;
        }

        public String getAccount_ali() {
            return account_ali;
        }

        public void setAccount_ali(String account_ali) {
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
    }
}
