/*
 * A Parcelable badge made of a numeric id and an icon URL. The only constructor it declares is the
 * protected Parcel one, which reads id and then iconUrl, the same order writeToParcel writes them.
 * CREATOR uses that constructor to rebuild badges from a Parcel.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeInfoBean implements Parcelable {
    private long id;
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long must be written before the string because the Parcel constructor reads them in
        // that order.
        dest.writeLong(this.id);
        dest.writeString(this.iconUrl);
    }

    protected BadgeInfoBean(Parcel in) {
        this.id = in.readLong();
        this.iconUrl = in.readString();
    }

    public static final Creator<BadgeInfoBean> CREATOR = new Creator<BadgeInfoBean>() {
        @Override
        public BadgeInfoBean createFromParcel(Parcel source) {
            return new BadgeInfoBean(source);
        }

        @Override
        public BadgeInfoBean[] newArray(int size) {
            return new BadgeInfoBean[size];
        }
    };
}
