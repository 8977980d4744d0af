/*
 * Holds one MP4 rendition of a video: its id, two profile labels, file size, duration, HTTPS URL
 * and pixel width and height. It travels between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressiveBean implements Parcelable {
    private long id;//mp4地址id
    private String profile;//mp4-HD
    private String profile_code;//mp4-HD
    private long filesize; //文件大小
    private long duration;//视频时长
    private String https_url;
    private int width;
    private int height;

    /**
     * Known profile strings. Nothing in this class checks profile or profile_code against them, so
     * any string is stored and parcelled unchanged.
     */
    public static final String TYPE_SD = "mp4-SD";
    public static final String TYPE_HD = "mp4-HD";
    public static final String TYPE_LD = "mp4-LD";
    public static final String TYPE_FHD = "mp4-FHD";

    /**
     * Reads long, String, String, long, long, String, int, int, which mirrors writeToParcel field
     * for field. Reordering one side alone shifts every later value into the wrong field. The
     * constructor is protected, so code outside this package or a subclass gets instances through
     * CREATOR.
     */
    protected ProgressiveBean(Parcel in) {
        id = in.readLong();
        profile = in.readString();
        profile_code = in.readString();
        filesize = in.readLong();
        duration = in.readLong();
        https_url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ProgressiveBean> CREATOR = new Creator<ProgressiveBean>() {
        @Override
        public ProgressiveBean createFromParcel(Parcel in) {
            return new ProgressiveBean(in);
        }

        @Override
        public ProgressiveBean[] newArray(int size) {
            return new ProgressiveBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getProfile() {
        return profile;
    }

    public String getProfile_code() {
        return profile_code;
    }

    public long getFilesize() {
        return filesize;
    }

    public long getDuration() {
        return duration;
    }

    public String getHttps_url() {
        return https_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProfile_code(String profile_code) {
        this.profile_code = profile_code;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHttps_url(String https_url) {
        this.https_url = https_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, so change both
        // together.
        dest.writeLong(id);
        dest.writeString(profile);
        dest.writeString(profile_code);
        dest.writeLong(filesize);
        dest.writeLong(duration);
        dest.writeString(https_url);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
