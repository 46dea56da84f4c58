/*
 * Maps the store page as one merchant object that nests its location, its album pictures and its
 * fare offer. The offer carries an on flag, a free_type, an end time in seconds, a single recoup
 * object and a rebate list. Every class has getters only, so each nested object or list may be
 * null when never set.
 */
package com.tellanex.dache.beans;

import java.util.List;

/**
 * Data part of a store's public page.
 */
public class StoreShowInfoBean {

    private MerchantBean merchant;

    public MerchantBean getMerchant() {
        return merchant;
    }

    public static class MerchantBean {

        /**
         * An int here, while NearHotBean gives store ids as Strings.
         */
        private int id;
        private String store_name;
        private String desc;
        private String address_name;
        private String head_img;
        private String background_img;
        private String open_time;
        private String phone;
        private String notes;
        /**
         * Unlike the packed string in HostAddressBean, the coordinates arrive here as two doubles.
         */
        private AddressPointBean address_point;
        private List<AlbumBean> album;
        private FreeFareBean free_fare;

        public int getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getAddress_name() {
            return address_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getNotes() {
            return notes;
        }

        public AddressPointBean getAddress_point() {
            return address_point;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public FreeFareBean getFree_fare() {
            return free_fare;
        }

        public static class AddressPointBean {

            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }

        public static class AlbumBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        /**
         * free_type 1 rebate, 2 reimbursement; is_open 0 off, 1 on; until_at in seconds.
         */
        public static class FreeFareBean {

            private int is_open;
            private int free_type;
            /**
             * A long in seconds; multiply by 1000L for Java's millisecond time, so 1,000 seconds
             * become 1,000,000 ms.
             */
            private long until_at;
            private RecoupBean recoup;
            /**
             * A list, while recoup is a single object; each RebateBean pairs suffice_cash with
             * discount_percent.
             */
            private List<RebateBean> rebate;

            public int getIs_open() {
                return is_open;
            }

            public int getFree_type() {
                return free_type;
            }

            public long getUntil_at() {
                return until_at;
            }

            public RecoupBean getRecoup() {
                return recoup;
            }

            public List<RebateBean> getRebate() {
                return rebate;
            }

            public static class RecoupBean {

                /**
                 * Amounts come as Strings, so parse them before any arithmetic; parsing throws on
                 * a value that is not numeric.
                 */
                private String full_recoup;
                private String suffice_cash;

                public String getFull_recoup() {
                    return full_recoup;
                }

                public String getSuffice_cash() {
                    return suffice_cash;
                }
            }

            public static class RebateBean {

                private String suffice_cash;
                /**
                 * A String like the other amounts, so convert it before computing a price.
                 */
                private String discount_percent;

                public String getSuffice_cash() {
                    return suffice_cash;
                }

                public String getDiscount_percent() {
                    return discount_percent;
                }
            }
        }
    }
}
