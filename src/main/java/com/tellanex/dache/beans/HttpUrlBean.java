/*
 * Groups string values into an ExplainBean and a StaticBean, each a flat set of string fields with
 * getters and setters and no other logic. Under Gson's default naming the snake_case field names
 * are the JSON keys. The static group is bound through @SerializedName because its key is a Java
 * keyword. Every class here is Serializable and holds only strings or the other two beans, so a
 * whole HttpUrlBean can go through Java serialization. The one piece of wiring to watch is in
 * StaticBean, where share_convention is reached under two getter names.
 */
package com.tellanex.dache.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpUrlBean implements Serializable {

    /**
     * Stays null when the input has no explain object, because Gson leaves absent fields at their
     * default.
     */
    private ExplainBean explain;
    /**
     * static is a reserved word in Java and cannot name a field, so the annotation binds the JSON
     * key static to staticBean. Without it, Gson would look for a key named staticBean instead.
     */
    @SerializedName("static")
    private StaticBean staticBean;

    public ExplainBean getExplain() {
        return explain;
    }

    public void setExplain(ExplainBean explain) {
        this.explain = explain;
    }

    /**
     * Accessors follow the field name, so Java code calls getStaticBean while the JSON side uses
     * static.
     */
    public StaticBean getStaticBean() {
        return staticBean;
    }

    public void setStaticBean(StaticBean staticBean) {
        this.staticBean = staticBean;
    }

    /**
     * Flat group of six strings. Its feedback field is separate from StaticBean's feedback even
     * though the names match, so setting one leaves the other unchanged.
     */
    public static class ExplainBean implements Serializable {

        private String about_us;
        private String feedback;
        private String rule;
        private String privacy;
        private String privacy_number;
        private String position_protection;


        public String getAbout_us() {
            return about_us;
        }

        /**
         * The setter parameter is camelCase while the field keeps the snake_case key name. Gson
         * writes fields directly rather than calling setters, so only the field name matters for
         * its default mapping.
         */
        public void setAbout_us(String aboutUs) {
            this.about_us = aboutUs;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getPrivacy_number() {
            return privacy_number;
        }

        public void setPrivacy_number(String privacyNumber) {
            this.privacy_number = privacyNumber;
        }

        public String getPosition_protection() {
            return position_protection;
        }

        public void setPosition_protection(String position_protection) {
            this.position_protection = position_protection;
        }
    }

    /**
     * Thirty string fields, each null until set or filled by Gson. The accessor block does not
     * follow field order, and share_convention is reached through two getter names.
     */
    public static class StaticBean implements Serializable {

        private String feedback;
        private String user_agreement;
        private String user_guide;
        private String invite_share;
        private String store_rule;
        private String coupon_share;
        private String customer_service;
        private String rebate_rule;
        private String store_share;
        private String travel_common_problem;
        private String travel_clause;
        private String redpack_example;
        private String redpack_share;
        private String balance_clause;
        private String cancel_rule;
        private String travel_share;
        private String complaint;
        private String customer_center;
        private String rebate_open_rule;
        private String sign_rule;
        private String invite_activate;
        private String sfc_travel_share;
        private String sfc_cancel;
        private String shuttle_convention;
        private String share_convention;
        private String share_inviteDriver;
        /**
         * invite_activated is a different field and key from invite_activate above. Each has its
         * own getter and setter, so a one-letter slip reads the other value.
         */
        private String invite_activated;
        private String share_legalTerms;
        private String share_security;
        private String share_userAgree;

        /**
         * Returns the same field as getShare_orderStrategy below, so the two getters always agree.
         */
        public String getShare_convention() {
            return share_convention;
        }

        /**
         * Nothing in this class assigns shuttle_convention. It holds a value only when Gson fills
         * the field by reflection; otherwise this returns null.
         */
        public String getShuttle_convention() {
            return shuttle_convention;
        }


        public String getInvite_activated() {
            return invite_activated;
        }

        public void setInvite_activated(String invite_activated) {
            this.invite_activated = invite_activated;
        }

        public String getShare_inviteDriver() {
            return share_inviteDriver;
        }

        public void setShare_inviteDriver(String share_inviteDriver) {
            this.share_inviteDriver = share_inviteDriver;
        }

        public String getShare_legalTerms() {
            return share_legalTerms;
        }

        public void setShare_legalTerms(String share_legalTerms) {
            this.share_legalTerms = share_legalTerms;
        }

        /**
         * Despite its name this reads share_convention. There is no orderStrategy field, so only
         * the share_convention key fills the value returned here.
         */
        public String getShare_orderStrategy() {
            return share_convention;
        }

        /**
         * The only setter for share_convention. Calling setShare_orderStrategy("x") makes both
         * getShare_convention() and getShare_orderStrategy() return "x".
         */
        public void setShare_orderStrategy(String  share_convention) {
            this.share_convention = share_convention;
        }

        public String getShare_security() {
            return share_security;
        }

        public void setShare_security(String share_security) {
            this.share_security = share_security;
        }

        public String getShare_userAgree() {
            return share_userAgree;
        }

        public void setShare_userAgree(String share_userAgree) {
            this.share_userAgree = share_userAgree;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getUser_agreement() {
            return user_agreement;
        }

        public void setUser_agreement(String userAgreement) {
            this.user_agreement = userAgreement;
        }

        public String getUser_guide() {
            return user_guide;
        }

        public void setUser_guide(String user_guide) {
            this.user_guide = user_guide;
        }

        public String getInvite_share() {
            return invite_share;
        }

        public void setInvite_share(String invite_share) {
            this.invite_share = invite_share;
        }

        public String getStore_rule() {
            return store_rule;
        }

        public void setStore_rule(String store_rule) {
            this.store_rule = store_rule;
        }

        public String getCoupon_share() {
            return coupon_share;
        }

        public void setCoupon_share(String coupon_share) {
            this.coupon_share = coupon_share;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(String customer_service) {
            this.customer_service = customer_service;
        }

        public String getRebate_rule() {
            return rebate_rule;
        }

        public void setRebate_rule(String rebate_rule) {
            this.rebate_rule = rebate_rule;
        }

        public String getStore_share() {
            return store_share;
        }

        public void setStore_share(String store_share) {
            this.store_share = store_share;
        }

        public String getTravel_common_problem() {
            return travel_common_problem;
        }

        public void setTravel_common_problem(String travel_common_problem) {
            this.travel_common_problem = travel_common_problem;
        }

        public String getTravel_clause() {
            return travel_clause;
        }

        public void setTravel_clause(String travel_clause) {
            this.travel_clause = travel_clause;
        }

        public String getRedpack_example() {
            return redpack_example;
        }

        public void setRedpack_example(String redpack_example) {
            this.redpack_example = redpack_example;
        }

        public String getRedpack_share() {
            return redpack_share;
        }

        public void setRedpack_share(String redpack_share) {
            this.redpack_share = redpack_share;
        }

        public String getBalance_clause() {
            return balance_clause;
        }

        public void setBalance_clause(String balance_clause) {
            this.balance_clause = balance_clause;
        }

        public String getCancel_rule() {
            return cancel_rule;
        }

        public void setCancel_rule(String cancel_rule) {
            this.cancel_rule = cancel_rule;
        }

        public String getTravel_share() {
            return travel_share;
        }

        public void setTravel_share(String travel_share) {
            this.travel_share = travel_share;
        }

        public String getComplaint() {
            return complaint;
        }

        public void setComplaint(String complaint) {
            this.complaint = complaint;
        }

        public String getCustomer_center() {
            return customer_center;
        }

        public void setCustomer_center(String customer_center) {
            this.customer_center = customer_center;
        }

        public String getRebate_open_rule() {
            return rebate_open_rule;
        }

        public void setRebate_open_rule(String rebate_open_rule) {
            this.rebate_open_rule = rebate_open_rule;
        }

        public String getSign_rule() {
            return sign_rule;
        }

        public void setSign_rule(String sign_rule) {
            this.sign_rule = sign_rule;
        }

        public String getInvite_activate() {
            return invite_activate;
        }

        public void setInvite_activate(String invite_activate) {
            this.invite_activate = invite_activate;
        }

        public String getSfc_travel_share() {
            return sfc_travel_share;
        }

        public void setSfc_travel_share(String sfc_travel_share) {
            this.sfc_travel_share = sfc_travel_share;
        }

        public String getSfc_cancel() {
            return sfc_cancel;
        }

        public void setSfc_cancel(String sfc_cancel) {
            this.sfc_cancel = sfc_cancel;
        }
    }
}
