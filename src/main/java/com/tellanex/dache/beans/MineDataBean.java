package com.tellanex.dache.beans;

/**
 * Data part of the profile change replies: the new head image or nickname.
 */
public class MineDataBean {

    private String head_img;
    private String nickname;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }
}
