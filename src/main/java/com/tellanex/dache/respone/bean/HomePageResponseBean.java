/*
 * Models the home page reply. Beside data, the top level carries type and value, which are written
 * through setters. data gathers five parts: a paged store feed, banner items, entrance items,
 * unfinished orders and a carpool route summary. Entrance items and their UrlObj are Serializable,
 * so a whole entrance can travel in an Intent; the other nested types are not.
 * HomeStoreUpdateResponseBean reuses StoreBean and ShareRoute reuses city lists from
 * TagInfoResponseBean, so changes in those classes change this reply too.
 */
package com.tellanex.dache.respone.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Home page (TravelFragment): entrances, banners, unfinished orders, carpool summary and the store
 * feed.
 */
public class HomePageResponseBean extends ResponseBean {

    /**
     * Set through setType and setValue; this class declares no getter for either. This outer int
     * is separate from StoreListBean's typeX, which is filled from that row's own "type" key.
     */
    private int type;
    private String value;
    private DataBean data;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private StoreBean store;
        private List<HomeBean> home;
        private List<EntranceBean> entrance;
        private List<OrderBean> order;
        /**
         * Null when the reply has no carpool summary; the counts and minimums inside stay 0 when
         * their keys are absent.
         */
        private ShareRoute shareRoute;

        public StoreBean getStore() {
            return store;
        }

        public List<HomeBean> getHome() {
            return home;
        }

        public List<EntranceBean> getEntrance() {
            return entrance;
        }

        public List<OrderBean> getOrder() {
            return order;
        }

        public ShareRoute getShareRoute() {
            return shareRoute;
        }

        /**
         * Passed in an Intent extra ("entranceBean").
         */
        public static class EntranceBean implements Serializable {

            /**
             * Every field of EntranceBean must stay Serializable, or writing the Intent extra
             * fails with NotSerializableException; Strings, primitives and UrlObj all meet that
             * rule.
             */
            private boolean recommend;
            private String name;
            private String img;
            private String menuId;
            /**
             * nativeType and urlObj are independent. This class does not tie one to the other, and
             * urlObj stays null when the reply omits it.
             */
            private int nativeType;
            private UrlObj urlObj;

            public boolean isRecommend() {
                return recommend;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getMenuId() {
                return menuId;
            }

            /**
             * The only setter on an entrance, so menuId can change after parsing while name, img
             * and the other fields keep their parsed values.
             */
            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public int getNativeType() {
                return nativeType;
            }

            public UrlObj getUrlObj() {
                return urlObj;
            }

            /**
             * Travels inside EntranceBean.
             */
            public static class UrlObj implements Serializable {

                /**
                 * UrlObj has the same appId, userName, path and url fields as HomeBean.LinkObj but
                 * is a separate type, so one cannot be passed where the other is expected. Only
                 * this one is Serializable.
                 */
                private String appId;
                private String userName;
                private String path;
                private String url;
                private String comment;

                public String getAppId() {
                    return appId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getPath() {
                    return path;
                }

                public String getUrl() {
                    return url;
                }

                public String getComment() {
                    return comment;
                }
            }
        }

        /**
         * Unlike HomeOutstandingOrder.OrderBean, this order type carries a state code, carpool
         * type, route id and depiction list, and the two classes are not interchangeable.
         */
        public static class OrderBean {

            private String stateStr;
            private String destination;
            private String takeName;
            /**
             * Stays null, not empty, when the reply omits the list.
             */
            private List<String> depictList;
            private int distance;
            private int orderTime;
            /**
             * takeId is a String while state, routId and orderId are numbers, so compare each
             * field with a value of its own type.
             */
            private String takeId;
            private int sfcType;
            private int state;
            private int routId;
            /**
             * orderId is a long, while routId and state are ints.
             */
            private long orderId;

            public String getStateStr() {
                return stateStr;
            }

            public String getDestination() {
                return destination;
            }

            public String getTakeName() {
                return takeName;
            }

            public List<String> getDepictList() {
                return depictList;
            }

            public int getDistance() {
                return distance;
            }

            public int getOrderTime() {
                return orderTime;
            }

            public String getTakeId() {
                return takeId;
            }

            public int getSfcType() {
                return sfcType;
            }

            public int getState() {
                return state;
            }

            public int getRoutId() {
                return routId;
            }

            public long getOrderId() {
                return orderId;
            }
        }

        /**
         * Holds the feed's page numbers, sort key and rows. setStorePage is the only setter here,
         * so a held StoreBean can have its page number changed while the total page count, orderBy
         * and the list keep their parsed values.
         */
        public static class StoreBean {

            private int storeTotalPage;
            private int storePage;
            private String orderBy;
            private List<StoreListBean> storeList;

            public int getStoreTotalPage() {
                return storeTotalPage;
            }

            public int getStorePage() {
                return storePage;
            }

            public void setStorePage(int storePage) {
                this.storePage = storePage;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public List<StoreListBean> getStoreList() {
                return storeList;
            }

            /**
             * One feed row holds both storeArr, a list, and storeObj, a single store. Nothing in
             * this class ties either one to typeX, so a reader should expect either to be null.
             */
            public static class StoreListBean {

                private List<StoreArrBean> storeArr;
                /**
                 * Gson reads the JSON key "type" into typeX. Renaming the field keeps the mapping,
                 * but changing the annotation's value breaks it.
                 */
                @SerializedName("type")
                private int typeX;
                private StoreObjBean storeObj;

                public List<StoreArrBean> getStoreArr() {
                    return storeArr;
                }

                public int getTypeX() {
                    return typeX;
                }

                public StoreObjBean getStoreObj() {
                    return storeObj;
                }

                /**
                 * A store inside a topic group: topicId and topicName sit beside the store's own
                 * id, name, picture, rule and free-type text.
                 */
                public static class StoreArrBean {

                    private int topicId;
                    private String headImg;
                    private String storeName;
                    private String topicName;
                    private String rule;
                    private String freeTypeStr;
                    private int id;

                    public int getTopicId() {
                        return topicId;
                    }

                    public String getHeadImg() {
                        return headImg;
                    }

                    public String getStoreName() {
                        return storeName;
                    }

                    public String getTopicName() {
                        return topicName;
                    }

                    public String getRule() {
                        return rule;
                    }

                    public String getFreeTypeStr() {
                        return freeTypeStr;
                    }

                    public int getId() {
                        return id;
                    }
                }

                /**
                 * A single store card with a picture list, distance, address, special text and an
                 * interested value.
                 */
                public static class StoreObjBean {

                    private int id;
                    private List<String> urlList;
                    private String freeTypeStr;
                    private String storeName;
                    private String special;
                    private int distance;
                    private String rule;
                    private int interested;
                    private String address;

                    public int getId() {
                        return id;
                    }

                    public List<String> getUrlList() {
                        return urlList;
                    }

                    public String getFreeTypeStr() {
                        return freeTypeStr;
                    }

                    public String getStoreName() {
                        return storeName;
                    }

                    public String getSpecial() {
                        return special;
                    }

                    public int getDistance() {
                        return distance;
                    }

                    public String getRule() {
                        return rule;
                    }

                    public int getInterested() {
                        return interested;
                    }

                    /**
                     * The only setter in the row types, so interested can be changed in place, for
                     * example set to 1 after it was parsed as 0, without parsing the feed again.
                     */
                    public void setInterested(int interested) {
                        this.interested = interested;
                    }

                    public String getAddress() {
                        return address;
                    }
                }
            }
        }

        /**
         * Carpool summary: totalSize plus in-city and cross-city route lists, each with its own
         * minimum.
         */
        public static class ShareRoute {

            private int totalSize;
            /**
             * Element types belong to TagInfoResponseBean, so this summary holds the same
             * city-route objects as that reply.
             */
            private List<TagInfoResponseBean.DataBean.InCitiesBean> inCities;
            private List<TagInfoResponseBean.DataBean.AcrossCitiesBean> acrossCities;
            private int inCitiesMin;
            private int acrossCitiesMin;

            public int getTotalSize() {
                return totalSize;
            }

            public List<TagInfoResponseBean.DataBean.InCitiesBean> getInCities() {
                return inCities;
            }

            public List<TagInfoResponseBean.DataBean.AcrossCitiesBean> getAcrossCities() {
                return acrossCities;
            }

            public int getInCitiesMin() {
                return inCitiesMin;
            }

            public int getAcrossCitiesMin() {
                return acrossCitiesMin;
            }
        }

        /**
         * Banner item with img and link, plus linkType and a LinkObj; the class does not relate
         * linkType to which LinkObj fields are filled.
         */
        public static class HomeBean {

            private String img;
            private String link;
            private int linkType;
            /**
             * Null when the banner has no linkObj. LinkObj is not Serializable, unlike
             * EntranceBean.UrlObj.
             */
            private LinkObj linkObj;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public int getLinkType() {
                return linkType;
            }

            public LinkObj getLinkObj() {
                return linkObj;
            }

            /**
             * storeId is a String here, while store ids in StoreArrBean and StoreObjBean are ints,
             * so convert before comparing them.
             */
            public static class LinkObj {

                private String url;
                private String storeId;
                private String appId;
                private String userName;
                private String path;

                public String getUrl() {
                    return url;
                }

                public String getStoreId() {
                    return storeId;
                }

                public String getAppId() {
                    return appId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
