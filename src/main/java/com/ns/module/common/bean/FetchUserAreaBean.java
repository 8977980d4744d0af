package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field a creator works in or a service they offer, shown by name on the profile.
 */
public class FetchUserAreaBean implements Parcelable {

    private String name;

    public FetchUserAreaBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected FetchUserAreaBean(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<FetchUserAreaBean> CREATOR = new Creator<FetchUserAreaBean>() {
        @Override
        public FetchUserAreaBean createFromParcel(Parcel source) {
            return new FetchUserAreaBean(source);
        }

        @Override
        public FetchUserAreaBean[] newArray(int size) {
            return new FetchUserAreaBean[size];
        }
    };
}
