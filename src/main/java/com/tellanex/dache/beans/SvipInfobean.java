/*
 * Gathers the three parts of one page: the ways to pay, which reuse OrderDetailResponseBean's
 * PayMenuBean, a list of price offers, and the page text with membership state. selected in
 * PricesBean is the only field with a setter, so the list can record the chosen offer apart from
 * is_default.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;

import java.util.List;

/**
 * Data part of the super-member page: ways to pay, the price offers and the page content.
 */
public class SvipInfobean {

    private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_list;
    private List<PricesBean> prices;
    private PagesBean pages;

    public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_list() {
        return pay_list;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public PagesBean getPages() {
        return pages;
    }

    /**
     * unit: 1 year, 2 month, 3 week, 4 day; price in cents.
     */
    public static class PricesBean {

        private int id;
        /**
         * Cents as an int; divide by 100.0 for display, so 1990 gives 19.9, whereas 1990 / 100
         * gives 19.
         */
        private int price;
        private int is_default;
        private int unit;
        /**
         * Counts the unit, so with unit 2 and number 3 the offer spans three months.
         */
        private int number;
        private boolean selected;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getIs_default() {
            return is_default;
        }

        public int getUnit() {
            return unit;
        }

        public int getNumber() {
            return number;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class PagesBean {

        /**
         * 1 when the user is a member.
         */
        private int has_svip;
        /**
         * Seconds.
         */
        private long svip_end_time;
        private int privilege_num;
        private String svip_banner;
        private String svip_depict;
        private String svip_content;

        public int getHas_svip() {
            return has_svip;
        }

        /**
         * Seconds in a long; multiply by 1000L before building a Java date from it.
         */
        public long getSvip_end_time() {
            return svip_end_time;
        }

        public int getPrivilege_num() {
            return privilege_num;
        }

        public String getSvip_banner() {
            return svip_banner;
        }

        public String getSvip_depict() {
            return svip_depict;
        }

        public String getSvip_content() {
            return svip_content;
        }
    }
}
