package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The area (district) of a user's location, below its city: its code (id) and name.
 */
public class AreaBean implements Parcelable {

    private String id;
    private String name;

    public AreaBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected AreaBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
