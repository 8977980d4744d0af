package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchADResource  implements Parcelable {

    private int type;
    private LaunchADDownloadBean info;
    /** The resource's own url; the zpt (type 3) ads carry their image here rather than in info. */
    private String url;

    /**
     * Reads type, then info, matching writeToParcel. Info uses its own class loader, and null
     * comes back as null.
     */
    protected LaunchADResource(Parcel in) {
        type = in.readInt();
        info = in.readParcelable(LaunchADDownloadBean.class.getClassLoader());
        url = in.readString();
    }

    public static final Creator<LaunchADResource> CREATOR = new Creator<LaunchADResource>() {
        @Override
        public LaunchADResource createFromParcel(Parcel in) {
            return new LaunchADResource(in);
        }

        @Override
        public LaunchADResource[] newArray(int size) {
            return new LaunchADResource[size];
        }
    };

    public LaunchADDownloadBean getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 0 is image and 1 is video. Any other value makes both isImage and isVideo false.
     */
    public boolean isImage() {
        return type == 0;
    }

    public boolean isVideo() {
        return type == 1;
    }

    /** Type 2: the ad comes from the ad SDK (the full-screen splash ad), not from a file. */
    public boolean isMoney() {
        return type == 2;
    }

    /** Type 3: an image ad for a work of the app's own promotion (作品通). */
    public boolean isZpt() {
        return type == 3;
    }

    /** A known type: image, video, SDK ad or zpt. */
    public boolean isValid() {
        return isImage() || isVideo() || isMoney() || isZpt();
    }

    public String getUrl() {
        return url;
    }

    public void setInfo(LaunchADDownloadBean info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeParcelable(info,flags);
    dest.writeString(url);
    }
}
