/*
 * Records whether the current user has liked and collected the video, as returned by the detail
 * response, and is carried inside VideoDetailParcelData. It has a public no-arg constructor, so
 * when built in code both flags start false until set.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 该类用来包装视频详情接口返回的用户状态数据
 */
public class VideoDetailUserStatusBean implements Parcelable {

    /**
     * 是否赞过
     */
    private boolean is_approved;

    /**
     * 是否收藏过
     */
    private boolean is_collected;

    public VideoDetailUserStatusBean() {
    }

    public boolean isIs_approved() {
        return is_approved;
    }

    public boolean isIs_collected() {
        return is_collected;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte, 1 for true and 0 for false, with approved first and collected
        // second. The Parcel constructor must read them in this same order.
        dest.writeByte((byte) (is_approved ? 1 : 0));
        dest.writeByte((byte) (is_collected ? 1 : 0));
    }

    protected VideoDetailUserStatusBean(Parcel in) {
        is_approved = in.readByte() != 0;
        is_collected = in.readByte() != 0;
    }

    public static final Creator<VideoDetailUserStatusBean> CREATOR = new Creator<VideoDetailUserStatusBean>() {
        @Override
        public VideoDetailUserStatusBean createFromParcel(Parcel in) {
            return new VideoDetailUserStatusBean(in);
        }

        @Override
        public VideoDetailUserStatusBean[] newArray(int size) {
            return new VideoDetailUserStatusBean[size];
        }
    };
}
