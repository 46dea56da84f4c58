// Plain stand-in for AMap (search services): one suggestion for typed text.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Only name, address and point are kept; the library's Tip also gives poi ID, district and adcode.
 */
public class Tip implements Parcelable {
    private final String name;
    private final String address;
    private final LatLonPoint point;

    Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    protected Tip(Parcel in) {
        name = in.readString();
        address = in.readString();
        point = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(point, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
