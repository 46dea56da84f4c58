/*
 * Makes a SparseArray subclass usable as a Parcelable: the CREATOR builds instances through the
 * protected Parcel constructor and sizes typed arrays in newArray.
 */
package com.tellanex.dache.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelSparseArray<T> extends SparseArray<T> implements Parcelable {

    public static final Creator<ParcelSparseArray> CREATOR = new Creator<ParcelSparseArray>() {
        @Override
        public ParcelSparseArray createFromParcel(Parcel in) {
            return new ParcelSparseArray(in);
        }

        @Override
        public ParcelSparseArray[] newArray(int size) {
            return new ParcelSparseArray[size];
        }
    };

    public ParcelSparseArray() {
    }

    protected ParcelSparseArray(Parcel in) {

    }

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


}
