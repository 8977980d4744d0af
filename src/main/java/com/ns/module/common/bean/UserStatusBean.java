/*
 * Holds a user id with an int follow status, a string follow status and a loading flag, and passes
 * them through an Android Parcel. The int status uses the three constants declared at the top,
 * while follow_status_v2 has no constants here. The Parcel constructor reads user_id,
 * follow_status, isLoading and follow_status_v2 in the same order that writeToParcel writes them.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatusBean implements Parcelable {
    public static final int UN_FOLLOW = 0;  // 0：未关注
    public static final int FOLLOWED = 1;  // 1：已关注
    public static final int MUTUAL_FOLLOWED = 2;  // 2：互相关注

    private long user_id;
    private int follow_status;
    /**
     * isLoading is parcelled as well, so a copy rebuilt from a Parcel keeps an in-progress state.
     */
    private boolean isLoading;
    private String follow_status_v2;

    /**
     * A new instance starts with user_id 0, follow_status 0 (UN_FOLLOW), isLoading false and
     * follow_status_v2 null.
     */
    public UserStatusBean() {}

    public long getUser_id() {
        return user_id;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public String getFollow_status_v2() {
        return follow_status_v2;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setFollow_status_v2(String follow_status_v2) {
        this.follow_status_v2 = follow_status_v2;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * The read order must match writeToParcel, since a Parcel has no field names. The loading flag
     * is a byte where any non-zero value means true.
     */
    protected UserStatusBean(Parcel in) {
        user_id = in.readLong();
        follow_status = in.readInt();
        isLoading = in.readByte() != 0;
        follow_status_v2 = in.readString();
    }

    public static final Creator<UserStatusBean> CREATOR = new Creator<UserStatusBean>() {
        @Override
        public UserStatusBean createFromParcel(Parcel in) {
            return new UserStatusBean(in);
        }

        @Override
        public UserStatusBean[] newArray(int size) {
            return new UserStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(user_id);
        dest.writeInt(follow_status);
        // The boolean is written as one byte, 1 or 0, which the constructor turns back into a
        // boolean with its != 0 test.
        dest.writeByte((byte) (isLoading ? 1 : 0));
        dest.writeString(follow_status_v2);
    }
}
