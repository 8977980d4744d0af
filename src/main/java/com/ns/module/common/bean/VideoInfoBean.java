/*
 * Holds a video's type, a nested VideoBean and a status int, passes them through an Android
 * Parcel, and answers one check on type and one on status.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {

    /**
     * Status codes as ints. Of these, only the value of VIDEO_STATUS_TRANSCODE_SUCCESS is tested
     * in this class, through the literal 3 in isTranscodeSuccess.
     */
    public static final int VIDEO_STATUS_TRANSCODE_SUCCESS = 3;
    public static final int VIDEO_STATUS_TRANSCODING = 2;
    public static final int VIDEO_STATUS_ = 1;

    public static final int VIDEO_STATUS_TRANSCODE_FAILURE = 4;


    public static final int V_VIDEO_TYPE = 1;
    /**
     * isWebVideo tests type against WEB_VIDEO_TYPE, so type 0 gives true, while V_VIDEO_TYPE (1)
     * or any other int gives false.
     */
    public static final int WEB_VIDEO_TYPE = 0;

    private int type;
    private VideoBean content;
    private int status;

    /**
     * The only constructor reads type, content and status in the order writeToParcel writes them,
     * and it rebuilds content with VideoBean's class loader.
     */
    protected VideoInfoBean(Parcel in) {
        type = in.readInt();
        content = in.readParcelable(VideoBean.class.getClassLoader());
        status = in.readInt();
    }

    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel in) {
            return new VideoInfoBean(in);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    public VideoBean getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isTranscodeSuccess() {
        // Status 3 gives true; 2, 4 or an unset 0 gives false.
        return status ==3;
    }

    public boolean isWebVideo() {
        return type == WEB_VIDEO_TYPE;
    }

    public void setContent(VideoBean content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(type);
        parcel.writeParcelable(content, i);
        parcel.writeInt(status);
    }
}
