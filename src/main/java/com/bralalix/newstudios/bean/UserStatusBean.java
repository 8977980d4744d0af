/*
 * Tracks one user's follow relationship: a user id, a follow_status code from the three constants,
 * and an isLoading flag. The class is Parcelable, writing user_id, follow_status and isLoading in
 * that order and reading them back the same way.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatusBean implements Parcelable {

    /**
     * Values for follow_status. setFollow_status accepts any int without checking it against them.
     */
    public static final int UN_FOLLOW = 0; //0: 未关注

    public static final int FOLLOWED = 1; // 1 已关注

    public static final int MUTUAL_FOLLOWED = 2;  //2 互相关注

    private int follow_status;

    private long user_id;

    private boolean isLoading;

    public int getFollow_status() {
        return follow_status;
    }

    public long getUser_id() {
        return user_id;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        dest.writeInt(this.follow_status);
        // isLoading is parcelled as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves user_id 0, follow_status 0 (UN_FOLLOW) and isLoading false.
     */
    public UserStatusBean() {
    }

    protected UserStatusBean(Parcel in) {
        this.user_id = in.readLong();
        this.follow_status = in.readInt();
        this.isLoading = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserStatusBean> CREATOR = new Parcelable.Creator<UserStatusBean>() {
        @Override
        public UserStatusBean createFromParcel(Parcel source) {
            return new UserStatusBean(source);
        }

        @Override
        public UserStatusBean[] newArray(int size) {
            return new UserStatusBean[size];
        }
    };
}
