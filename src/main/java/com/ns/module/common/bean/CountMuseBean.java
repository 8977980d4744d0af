/*
 * Wraps one long count and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the single long and the Parcel constructor reads it back. CREATOR lets the
 * framework rebuild single instances and arrays.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountMuseBean implements Parcelable {

    private long count_muse_public;

    public long getCount_muse_public() {
        return count_muse_public;
    }

    public void setCount_muse_public(long count_muse_public) {
        this.count_muse_public = count_muse_public;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count_muse_public);
    }

    public CountMuseBean() {
    }

    protected CountMuseBean(Parcel in) {
        // Must stay paired with writeToParcel: one readLong for its one writeLong, and any added
        // fields must be read in the order they are written.
        this.count_muse_public = in.readLong();
    }

    public static final Parcelable.Creator<CountMuseBean> CREATOR = new Parcelable.Creator<CountMuseBean>() {
        @Override
        public CountMuseBean createFromParcel(Parcel source) {
            return new CountMuseBean(source);
        }

        @Override
        public CountMuseBean[] newArray(int size) {
            return new CountMuseBean[size];
        }
    };
}
