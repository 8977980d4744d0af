/*
 * Holds a video id, an app key, a token, an expiry string and an integer status, and flattens them
 * into an Android Parcel and back in one fixed order.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailResource implements Parcelable {


    /**
     * Leaves every String null and status 0, so isTranscodeSuccess is false until status is set to
     * 3.
     */
    public VideoDetailResource() {

    }


    private String vid;
    private String appKey;
    private String token;
    private String expiredAt;
    private int status;

    public String getAppKey() {
        return appKey;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Compares status with the literal 3, the same value VideoInfoBean names
     * VIDEO_STATUS_TRANSCODE_SUCCESS. For example, status 2 gives false and 3 gives true.
     */
    public boolean isTranscodeSuccess() {
        return status ==3;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (vid, appKey, token, expiredAt, status) must match the reads in the
        // Parcel constructor; changing one side alone scrambles the fields.
        parcel.writeString(vid);
        parcel.writeString(appKey);
        parcel.writeString(token);
        parcel.writeString(expiredAt);
        parcel.writeInt(status);

    }

    public static final Creator<VideoDetailResource> CREATOR = new Creator<VideoDetailResource>() {
        @Override
        public VideoDetailResource createFromParcel(Parcel in) {
            return new VideoDetailResource(in);
        }

        @Override
        public VideoDetailResource[] newArray(int size) {
            return new VideoDetailResource[size];
        }
    };

    public VideoDetailResource(Parcel parcel){
        vid = parcel.readString();
        appKey = parcel.readString();
        token = parcel.readString();
        expiredAt = parcel.readString();
        status = parcel.readInt();
    }
}
