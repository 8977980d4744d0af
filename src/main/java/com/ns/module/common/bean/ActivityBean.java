package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity a work takes part in: its title and page, and the badge it shows when it has one.
 */
public class ActivityBean implements Parcelable {

    private String title;
    private String url;
    private BadgeInfoBean badgeInfo;

    public ActivityBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BadgeInfoBean getBadgeInfo() {
        return badgeInfo;
    }

    public void setBadgeInfo(BadgeInfoBean badgeInfo) {
        this.badgeInfo = badgeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.badgeInfo, flags);
    }

    protected ActivityBean(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.badgeInfo = in.readParcelable(BadgeInfoBean.class.getClassLoader());
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };
}
