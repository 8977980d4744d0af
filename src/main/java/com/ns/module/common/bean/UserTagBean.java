package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag a user can pick for their profile: its name and icon, and whether it is picked.
 */
public class UserTagBean implements Parcelable {

    private String name;
    private String icon;
    private boolean selected;

    public UserTagBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected UserTagBean(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<UserTagBean> CREATOR = new Creator<UserTagBean>() {
        @Override
        public UserTagBean createFromParcel(Parcel source) {
            return new UserTagBean(source);
        }

        @Override
        public UserTagBean[] newArray(int size) {
            return new UserTagBean[size];
        }
    };
}
