/*
 * Carries one download_status flag and passes it through an Android Parcel as a single byte.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailUserPermissionBean implements Parcelable {

    private boolean download_status;

    /**
     * The only constructor reads from a Parcel. Any nonzero byte reads as true, so a written 1
     * comes back true and a 0 comes back false.
     */
    protected VideoDetailUserPermissionBean(Parcel in) {
        download_status = in.readByte() != 0;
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
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the flag as one byte, 1 or 0, which is what the constructor reads back. A new
        // field needs its read and its write at the same position on both sides.
        parcel.writeByte((byte) (download_status ? 1 : 0));
    }
}
