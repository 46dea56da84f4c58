/*
 * Carries a start and an end AMap PoiItem between Android components as a Parcelable. The object
 * is built either from the two items directly or read back from a Parcel through CREATOR.
 */
package com.tellanex.dache.mode.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

public class PoiSearchBean implements Parcelable {
    private PoiItem startPoiItem;
    private PoiItem endPoiItem;

    public PoiItem getStartPoiItem() {
        return startPoiItem;
    }

    public void setStartPoiItem(PoiItem startPoiItem) {
        this.startPoiItem = startPoiItem;
    }

    public PoiItem getEndPoiItem() {
        return endPoiItem;
    }

    public void setEndPoiItem(PoiItem endPoiItem) {
        this.endPoiItem = endPoiItem;
    }

    public PoiSearchBean(PoiItem startPoiItem, PoiItem endPoiItem) {
        this.startPoiItem = startPoiItem;
        this.endPoiItem = endPoiItem;
    }

    protected PoiSearchBean(Parcel in) {
        // Fields must be read in the same order that writeToParcel wrote them, start then end, and
        // the PoiItem class loader is passed so the nested Parcelable class can be found.
        startPoiItem = in.readParcelable(PoiItem.class.getClassLoader());
        endPoiItem = in.readParcelable(PoiItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startPoiItem, flags);
        dest.writeParcelable(endPoiItem, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<PoiSearchBean> CREATOR = new Creator<PoiSearchBean>() {
        @Override
        public PoiSearchBean createFromParcel(Parcel in) {
            return new PoiSearchBean(in);
        }

        @Override
        public PoiSearchBean[] newArray(int size) {
            return new PoiSearchBean[size];
        }
    };
}
