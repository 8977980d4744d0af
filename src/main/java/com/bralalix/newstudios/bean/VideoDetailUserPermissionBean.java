/*
 * Carries the user's permissions from the video detail response, here a single download flag, and
 * makes that flag Parcelable.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频详情返回的时候的用户权限信息
 */
public class VideoDetailUserPermissionBean implements Parcelable {
    /**
     * 是否可以下载
     */
    private boolean download_status;

    protected VideoDetailUserPermissionBean(Parcel in) {
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false. Any
        // nonzero byte reads back as true, so only a written 0 gives false.
        download_status = in.readByte() != 0;
    }

    public boolean isDownload_status() {
        return download_status;
    }

    public void setDownload_status(boolean download_status) {
        this.download_status = download_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (download_status ? 1 : 0));
    }

    public static final Creator<VideoDetailUserPermissionBean> CREATOR = new Creator<VideoDetailUserPermissionBean>() {
        @Override
        public VideoDetailUserPermissionBean createFromParcel(Parcel in) {
            return new VideoDetailUserPermissionBean(in);
        }

        @Override
        public VideoDetailUserPermissionBean[] newArray(int size) {
            return new VideoDetailUserPermissionBean[size];
        }
    };
}
