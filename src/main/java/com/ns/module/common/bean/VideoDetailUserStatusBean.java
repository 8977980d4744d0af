/*
 * Carries two flags, is_approved and is_collected, and passes them through an Android Parcel as
 * one byte each.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailUserStatusBean implements Parcelable {

    private boolean is_approved;
    private boolean is_collected;

    /**
     * Unlike the Parcel constructor, this one reads nothing and leaves both flags false.
     */
    public VideoDetailUserStatusBean(){

    }
    protected VideoDetailUserStatusBean(Parcel in) {
        // Reads is_approved first and is_collected second, matching the write order; a nonzero
        // byte means true.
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
    public void writeToParcel(Parcel parcel, int i) {
        // Each flag becomes byte 1 for true or 0 for false, so the pair (true, false) writes 1
        // then 0.
        parcel.writeByte((byte) (is_approved ? 1 : 0));
        parcel.writeByte((byte) (is_collected ? 1 : 0));
    }
}
