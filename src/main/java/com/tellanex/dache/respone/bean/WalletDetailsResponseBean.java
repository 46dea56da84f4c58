/*
 * Carries one page of records. A DataBean holds paging fields and a list of ListBean entries, and
 * each entry holds amount, type, event and status values plus an optional nested ShareContentBean
 * of four text fields. All types are plain mutable holders, and nothing computes or checks values.
 * Callers read getData(), then getList(), then each entry, handling null at each step.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Adds only the data payload to what ResponseBean holds; getData() is null until setData runs.
 */
public class WalletDetailsResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        /**
         * has_next is an int rather than a boolean, so callers have to compare it to a value.
         * Nothing here restricts it to 0 or 1 or ties it to total and curr_page.
         */
        private int has_next;
        private int curr_page;
        /**
         * Null until setList is called. The getter returns the stored list itself, so changes made
         * through it alter this bean.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public int getCurr_page() {
            return curr_page;
        }

        public void setCurr_page(int curr_page) {
            this.curr_page = curr_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record whose fields are stored independently, so pairs such as change_event and
         * change_event_text, or status and fail_msg, are not kept in step by this class.
         */
        public static class ListBean {

            /**
             * id is an int while object_id is a long, so only object_id can exceed 2147483647.
             */
            private int id;
            private int payment;
            private int change_type;
            private int change_event;
            private long object_id;
            /**
             * Typed as Object, so it holds whatever was set. Callers need an instanceof check
             * before casting, and it is null when unset.
             */
            private Object out_id;
            /**
             * A whole int with no sign or range check, so no fractional amount can be stored and
             * any unit scaling happens elsewhere.
             */
            private int amount;
            /**
             * Stored as an int, so any value outside -2147483648..2147483647 cannot be held.
             */
            private int insert_time;
            private String change_event_text;
            /**
             * Null when not set, so reading activation_url needs a null check on this object
             * first.
             */
            private ShareContentBean share_content;
            private String tips;
            /**
             * is_freeze is an int flag with no named values here, and 0 is also what an unset
             * entry reads.
             */
            private int is_freeze;
            private String fail_msg;
            private int status;
            private String tags;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPayment() {
                return payment;
            }

            public void setPayment(int payment) {
                this.payment = payment;
            }

            public int getChange_type() {
                return change_type;
            }

            public void setChange_type(int change_type) {
                this.change_type = change_type;
            }

            public int getChange_event() {
                return change_event;
            }

            public void setChange_event(int change_event) {
                this.change_event = change_event;
            }

            public long getObject_id() {
                return object_id;
            }

            public void setObject_id(long object_id) {
                this.object_id = object_id;
            }

            public Object getOut_id() {
                return out_id;
            }

            public void setOut_id(Object out_id) {
                this.out_id = out_id;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getInsert_time() {
                return insert_time;
            }

            public void setInsert_time(int insert_time) {
                this.insert_time = insert_time;
            }

            public String getChange_event_text() {
                return change_event_text;
            }

            public void setChange_event_text(String change_event_text) {
                this.change_event_text = change_event_text;
            }

            public ShareContentBean getShare_content() {
                return share_content;
            }

            public void setShare_content(ShareContentBean share_content) {
                this.share_content = share_content;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getIs_freeze() {
                return is_freeze;
            }

            public void setIs_freeze(int is_freeze) {
                this.is_freeze = is_freeze;
            }

            public String getFail_msg() {
                return fail_msg;
            }

            public void setFail_msg(String fail_msg) {
                this.fail_msg = fail_msg;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            /**
             * Four independent strings. None is checked or formatted, so a url or image field
             * holds whatever text was set.
             */
            public static class ShareContentBean {

                private String ads_slogan;
                private String redpack_ads;
                private String activation_url;
                private String trick_img;

                public String getActivation_url() {
                    return activation_url;
                }

                public void setActivation_url(String activation_url) {
                    this.activation_url = activation_url;
                }

                public String getTrick_img() {
                    return trick_img;
                }

                public void setTrick_img(String trick_img) {
                    this.trick_img = trick_img;
                }

                public String getRedpack_ads() {
                    return redpack_ads;
                }

                public void setRedpack_ads(String redpack_ads) {
                    this.redpack_ads = redpack_ads;
                }

                public String getAds_slogan() {
                    return ads_slogan;
                }

                public void setAds_slogan(String ads_slogan) {
                    this.ads_slogan = ads_slogan;
                }
            }
        }
    }
}
