package com.tellanex.dache.beans;

/**
 * One picture of a store's album as uploaded (Gson form): its address and place.
 */
public class ImgBean {

    private String img_url;
    private int sort;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
