/*
 * Holds one progressive rendition of a media item: its id, profile and profile_code labels, file
 * size, duration, width, height and https_url, with plain getters and setters. It crosses Android
 * component boundaries as a Parcelable. writeToParcel writes the eight fields in a fixed order,
 * and CREATOR hands the parcel to the protected constructor, which reads them back in that same
 * order. A new field must be added at the same position in both methods, or every later read picks
 * up the wrong value.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressiveBean implements Parcelable {

    /**
     * The four profile labels are plain string constants; matching them against a bean's fields is
     * left to callers.
     */
    public static final String TYPE_HD = "mp4-HD";

    public static final String TYPE_FHD = "mp4-FHD";

    public static final String TYPE_SD = "mp4-SD";

    public static final String TYPE_LD = "mp4-LD";

    private long duration;

    private long filesize;

    /**
     * Reads id, profile, profile_code, filesize, duration, https_url, width, height, mirroring
     * writeToParcel. Swapping the two long reads would not fail but would exchange filesize and
     * duration.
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
     * newArray only allocates the array, leaving every slot null.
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

    private String https_url;

    private int height;

    private long id;

    private String profile;

    private String profile_code;

    private int width;

    public long getDuration() {
        return this.duration;
    }

    public long getFilesize() {
        return this.filesize;
    }

    public int getHeight() {
        return this.height;
    }

    public String getHttps_url() {
        return this.https_url;
    }

    public long getId() {
        return this.id;
    }

    public String getProfile() {
        return this.profile;
    }

    public String getProfile_code() {
        return this.profile_code;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHttps_url(String https_url) {
        this.https_url = https_url;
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

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
