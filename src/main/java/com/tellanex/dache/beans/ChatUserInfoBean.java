package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.util.List;

/**
 * Chat page header: both parties (nickname, head image, id), a reminder, a title and the quick
 * replies.
 */
public class ChatUserInfoBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean driver;
        private UserBean passenger;
        private String remind;
        private String title;
        private List<String> quick_input;

        public UserBean getDriver() {
            return driver;
        }

        public UserBean getPassenger() {
            return passenger;
        }

        public String getRemind() {
            return remind;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getQuick_input() {
            return quick_input;
        }

        public static class UserBean {

            private long id;
            private String nickname;
            private String head_img;

            public long getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }
        }
    }
}
