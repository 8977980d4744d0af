/*
 * Author record made of a role string, a CreatorCardBean with the creator's details and a
 * recommendedRequestId, and it can be passed in a Parcel. writeToParcel and the Parcel constructor
 * must handle the three fields in the same order, or reading back mixes them up.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用的作者对象
 */
public class AuthorBean implements Parcelable {

    /**
     * 创造者的角色
     */
    private String role;

    /**
     * 创造者的基本信息
     */
    private CreatorCardBean userinfo;

    private String recommendedRequestId;

    /**
     * No-argument constructor for building an empty author and filling it through setters.
     */
    public AuthorBean() {
    }

    public String getRecommendedRequestId() {
        return recommendedRequestId;
    }

    public String getRole() {
        return role;
    }

    public CreatorCardBean getUserinfo() {
        return userinfo;
    }

    public void setRecommendedRequestId(String recommendedRequestId) {
        this.recommendedRequestId = recommendedRequestId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserinfo(CreatorCardBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
        // CreatorCardBean must be Parcelable for this call; a null userinfo is written as null and
        // read back as null.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.recommendedRequestId);
    }

    protected AuthorBean(Parcel in) {
        this.role = in.readString();
        // Passing CreatorCardBean's class loader lets the Parcel find that class when it rebuilds
        // the object.
        this.userinfo = in.readParcelable(CreatorCardBean.class.getClassLoader());
        this.recommendedRequestId = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AuthorBean objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AuthorBean> CREATOR = new Parcelable.Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
