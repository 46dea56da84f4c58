package com.tellanex.dache.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Data part of the merchant centre: the three figures of the top panel and the store with its
 * free-ride offer.
 */
public class BusinessCenterBean {

    private List<PanelBean> panel;
    private MerchantBean merchant;

    public List<PanelBean> getPanel() {
        return panel;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public static class PanelBean {

        private String text;
        private String desc;

        public String getText() {
            return text;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class MerchantBean {

        private int id;
        private String head_img;
        private String background_img;
        private String store_name;
        private String address_name;
        private String desc;
        private String phone;
        private String open_time;
        private List<AlbumBean> album;
        private FreeFareBean free_fare;

        public int getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAddress_name() {
            return address_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPhone() {
            return phone;
        }

        public String getOpen_time() {
            return open_time;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public FreeFareBean getFree_fare() {
            return free_fare;
        }

        public static class AlbumBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        /**
         * The store's free-ride offer; travels in the "opened" extra. free_type 1 rebate, 2
         * reimbursement; is_open 0 off, 1 on; until_at in seconds.
         */
        public static class FreeFareBean implements Serializable {

            private int free_type;
            private int is_open;
            private long until_at;
            private List<RebateBean> rebate;
            private RecoupBean recoup;

            public int getFree_type() {
                return free_type;
            }

            public int getIs_open() {
                return is_open;
            }

            public long getUntil_at() {
                return until_at;
            }

            public List<RebateBean> getRebate() {
                return rebate;
            }

            public RecoupBean getRecoup() {
                return recoup;
            }

            /**
             * Spend suffice_cash (cents), get discount_percent back.
             */
            public static class RebateBean implements Serializable {

                private String suffice_cash;
                private String discount_percent;

                public String getSuffice_cash() {
                    return suffice_cash;
                }

                public void setSuffice_cash(String suffice_cash) {
                    this.suffice_cash = suffice_cash;
                }

                public String getDiscount_percent() {
                    return discount_percent;
                }

                public void setDiscount_percent(String discount_percent) {
                    this.discount_percent = discount_percent;
                }
            }

            /**
             * Reimbursement: full_recoup "1" without limit, otherwise up to suffice_cash (cents).
             */
            public static class RecoupBean implements Serializable {

                private String full_recoup;
                private String suffice_cash;

                public String getFull_recoup() {
                    return full_recoup;
                }

                public void setFull_recoup(String full_recoup) {
                    this.full_recoup = full_recoup;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }

                public void setSuffice_cash(String suffice_cash) {
                    this.suffice_cash = suffice_cash;
                }
            }
        }
    }
}
