/*
 * Holds a cover string and a url string, used as the banner of VideoDetailBean, and carries them
 * through Android Parcels. A public no-argument constructor serves normal creation, while the
 * package-private Parcel constructor serves CREATOR.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailAdBean implements Parcelable {

    public static final Creator<VideoDetailAdBean> CREATOR = new Creator<VideoDetailAdBean>() {
        @Override
        public VideoDetailAdBean createFromParcel(Parcel in) {
            return new VideoDetailAdBean(in);
        }

        @Override
        public VideoDetailAdBean[] newArray(int size) {
            return new VideoDetailAdBean[size];
        }
    };

    private String cover;
    private String url;

    /**
     * Reads cover then url, the same order writeToParcel writes them.
     */
    VideoDetailAdBean(Parcel in) {
        cover = in.readString();
        url = in.readString();
    }

    public VideoDetailAdBean() {
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.url);
    }
}
