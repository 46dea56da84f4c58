/*
 * Models the older home page reply as one data object. It holds entrance items, banner items, hot
 * places with a page number, and two store lists, each with its own explanation text. Three of its
 * lists reuse nested types from DestinationResponseBean, HomeConsumerFreeResponseBean and
 * HomeConsumerRebateResponseBean, so a field change in any of those also changes what this reply
 * can hold. Only an entrance's name and menuId have setters.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Older home page data: entrances, banners, hot places and store lists (TravelFragmentBackups).
 */
public class HomeDataResponeBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<EntranceBean> entrance;
        private List<HomeBean> home;
        /**
         * The element type is shared with DestinationResponseBean; hotPage below is a separate int
         * that stays 0 when the reply omits it.
         */
        private List<DestinationResponseBean.DataBean.HotBean> hot;
        private int hotPage;
        private List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStores;
        /**
         * Holds the same RebateStoresBean type as HomeConsumerRebateResponseBean, so both replies
         * read rebate stores with one shape.
         */
        private List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStores;
        private String recoupExplain;
        private String rebateExplain;

        public List<EntranceBean> getEntrance() {
            return entrance;
        }

        public List<HomeBean> getHome() {
            return home;
        }

        public List<DestinationResponseBean.DataBean.HotBean> getHot() {
            return hot;
        }

        public int getHotPage() {
            return hotPage;
        }

        public List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> getRecoupStores() {
            return recoupStores;
        }

        public List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> getRebateStores() {
            return rebateStores;
        }

        public String getRecoupExplain() {
            return recoupExplain;
        }

        public String getRebateExplain() {
            return rebateExplain;
        }

        public static class EntranceBean {

            private String menuId;
            private String name;
            private String img;
            private boolean recommend;

            public String getMenuId() {
                return menuId;
            }

            /**
             * Lets a caller change an entrance's menuId or name in place after parsing, while img
             * and recommend keep their parsed values.
             */
            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public boolean isRecommend() {
                return recommend;
            }
        }

        public static class HomeBean {

            private String link;
            private String img;

            public String getLink() {
                return link;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
