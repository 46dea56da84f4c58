/*
 * Holds four display strings for one route choice and moves them through a Parcel. writeToParcel
 * writes title, dis, time and cost in that order, and the Parcel constructor, called from CREATOR,
 * reads them back in the same order.
 */
package com.tellanex.dache.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One route choice shown on the choose-route page: its label, distance, time and fee as text.
 * Parcelable because the choices travel in a ParcelSparseArray.
 */
public class PathDesc implements Parcelable {

    private String title;
    private String dis;
    private String time;
    private String cost;

    public PathDesc() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two lines would put, say, the
     * time text into dis.
     */
    protected PathDesc(Parcel in) {
        title = in.readString();
        dis = in.readString();
        time = in.readString();
        cost = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(dis);
        dest.writeString(time);
        dest.writeString(cost);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds a PathDesc, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<PathDesc> CREATOR = new Creator<PathDesc>() {
        @Override
        public PathDesc createFromParcel(Parcel in) {
            return new PathDesc(in);
        }

        @Override
        public PathDesc[] newArray(int size) {
            return new PathDesc[size];
        }
    };
}
