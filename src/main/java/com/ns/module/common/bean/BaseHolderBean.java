/*
 * A Parcelable base that carries only a from string. Subclasses extend it and chain their own
 * parcel data after it.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseHolderBean implements Parcelable {
    private String from;

    public BaseHolderBean() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first in their own writeToParcel, so from is always the first value
        // in their parcels.
        dest.writeString(this.from);
    }

    /**
     * Subclass Parcel constructors call this through super(in) before reading their own fields,
     * which keeps the read order aligned with the write order.
     */
    protected BaseHolderBean(Parcel in) {
        this.from = in.readString();
    }

    public static final Creator<BaseHolderBean> CREATOR = new Creator<BaseHolderBean>() {
        @Override
        public BaseHolderBean createFromParcel(Parcel source) {
            return new BaseHolderBean(source);
        }

        @Override
        public BaseHolderBean[] newArray(int size) {
            return new BaseHolderBean[size];
        }
    };


}
