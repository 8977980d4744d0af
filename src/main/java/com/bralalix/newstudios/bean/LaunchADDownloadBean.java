package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchADDownloadBean  implements Parcelable {

    private String url;
    private String md5;

    public LaunchADDownloadBean() {
    }

    /**
     * Reads url then md5, the order writeToParcel uses. Swapping one side alone exchanges the two
     * strings.
     */
    protected LaunchADDownloadBean(Parcel in) {
        url = in.readString();
        md5 = in.readString();
    }

    public static final Creator<LaunchADDownloadBean> CREATOR = new Creator<LaunchADDownloadBean>() {
        @Override
        public LaunchADDownloadBean createFromParcel(Parcel in) {
            return new LaunchADDownloadBean(in);
        }

        @Override
        public LaunchADDownloadBean[] newArray(int size) {
            return new LaunchADDownloadBean[size];
        }
    };

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor, url first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
    }
}
