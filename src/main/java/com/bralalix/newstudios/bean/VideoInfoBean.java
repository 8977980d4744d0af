/*
 * Describes a submitted video: whether it is a web or V video, its VideoBean content and its
 * transcode status. isWebVideo and isTranscodeSuccess compare the stored ints against the class
 * constants. The Parcel constructor reads type, content and status in the order writeToParcel
 * writes them.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频投稿的视频信息，含视频类型与转码状态，转码成功后可选择播放转码后的url。
 */

public class VideoInfoBean implements Parcelable {
    /** 网页视频类型 **/
    public static final int WEB_VIDEO_TYPE = 0;
    /** V视频类型 **/
    public static final int V_VIDEO_TYPE = 1;

    /** 当前状态下视频未转码 **/
    public static final int VIDEO_STATUS_ = 1;
    /** 当前状态下视频正在转码 **/
    public static final int VIDEO_STATUS_TRANSCODING = 2;
    /** 当前状态下视频转码完成 **/
    public static final int VIDEO_STATUS_TRANSCODE_SUCCESS = 3;
    /** 当前状态下视频转码失败 **/
    public static final int VIDEO_STATUS_TRANSCODE_FAILURE = 4;

    /**
     * type 视频类型  0-web视频 1-v视频
     */
    private int type;
    /**
     * Written with writeParcelable, which records the class name, and read back with VideoBean's
     * class loader so that class can be resolved.
     */
    private VideoBean content;
    /**
     * status 转码状态  1-未转码 2-转码中 3-转码成功  4-转码失败
     */
    private int status;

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

    public int getType() {
        return type;
    }

    /**
     * Only type 0 counts as web; type 1 and any unlisted value return false.
     */
    public boolean isWebVideo() {
        return type == WEB_VIDEO_TYPE;
    }

    public VideoBean getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only for status 3; statuses 1, 2 and 4 and any unlisted value return false.
     */
    public boolean isTranscodeSuccess(){
        return status == VIDEO_STATUS_TRANSCODE_SUCCESS;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(VideoBean content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(content, flags);
        dest.writeInt(status);
    }
}
