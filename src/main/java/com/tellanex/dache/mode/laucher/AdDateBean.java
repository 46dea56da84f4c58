/*
 * Maps the advert reply as a tree: AdDateBean holds one DataBean, which holds three lists of ad
 * entries, and each video entry may carry a LinkObjBean with its url. No type has setters, so
 * fields only get values when the reply is read into them. Any list or object the reply leaves out
 * stays null.
 */
package com.tellanex.dache.mode.laucher;

import java.io.Serializable;
import java.util.List;

/**
 * Advert reply: start-page images (start), start-page videos (startVideo) and home-page banners
 * (home). Kept on disk as "ad_info", so every part is Serializable. End times are milliseconds.
 */
public class AdDateBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<StartBean> start;
        private List<StartVideoBean> startVideo;
        private List<HomeBean> home;

        public List<StartBean> getStart() {
            return start;
        }

        public List<StartVideoBean> getStartVideo() {
            return startVideo;
        }

        public List<HomeBean> getHome() {
            return home;
        }

        /**
         * Serializable like its parents, because writing the stored tree to disk fails with
         * NotSerializableException if any nested type reachable from it is not.
         */
        public static class StartBean implements Serializable {
            private String img;
            private long endTime;
            /**
             * Seconds the image is shown.
             */
            private int displaytime;

            public String getImg() {
                return img;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getDisplaytime() {
                return displaytime;
            }
        }

        public static class StartVideoBean implements Serializable {
            private int id;
            /**
             * The video's address.
             */
            private String img;
            private long endTime;
            /**
             * Null unless the reply gives a link object, so check it before calling getUrl.
             */
            private LinkObjBean linkObj;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public long getEndTime() {
                return endTime;
            }

            public LinkObjBean getLinkObj() {
                return linkObj;
            }

            public static class LinkObjBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Only the link is modelled for a banner; any other keys in a home entry have no field
         * here to land in.
         */
        public static class HomeBean implements Serializable {
            private String link;

            public String getLink() {
                return link;
            }
        }
    }
}
