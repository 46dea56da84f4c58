package com.tellanex.dache.mode.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tellanex.dache.widget.IWheelEntity;

/**
 * A stop on a cross-city carpool route (SFCModel depVias / destVias): its place text (info), its
 * city adcode and its position as "lng,lat". The driver side sends the position as longLat, so
 * both spellings are read. Parcelable because SFCModel is; shown by its info in the stop picker.
 */
public class Location implements Parcelable, IWheelEntity {

    private int adcode;
    private String info;
    @SerializedName(value = "lnglat", alternate = {"longLat"})
    private String lnglat;

    public int getAdcode() {
        return adcode;
    }

    public String getInfo() {
        return info;
    }

    public String getLnglat() {
        return lnglat;
    }

    @Override
    public String getWheelText() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adcode);
        dest.writeString(info);
        dest.writeString(lnglat);
    }

    protected Location(Parcel in) {
        adcode = in.readInt();
        info = in.readString();
        lnglat = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
