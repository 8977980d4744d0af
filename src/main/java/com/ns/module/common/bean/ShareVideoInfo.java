package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share of a work, bookmark, note or rank carries: its page url, title, description, cover
 * image and the mini-program settings used when it is shared to WeChat.
 */
public class ShareVideoInfo implements Parcelable {

    private String url;
    private String title;
    private String description;
    private String image;
    private ShareVideoMiniProgramConfigInfo miniAppConfig;

    public ShareVideoInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ShareVideoMiniProgramConfigInfo getMiniAppConfig() {
        return miniAppConfig;
    }

    public void setMiniAppConfig(ShareVideoMiniProgramConfigInfo miniAppConfig) {
        this.miniAppConfig = miniAppConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeParcelable(this.miniAppConfig, flags);
    }

    protected ShareVideoInfo(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.miniAppConfig = in.readParcelable(ShareVideoMiniProgramConfigInfo.class.getClassLoader());
    }

    public static final Creator<ShareVideoInfo> CREATOR = new Creator<ShareVideoInfo>() {
        @Override
        public ShareVideoInfo createFromParcel(Parcel source) {
            return new ShareVideoInfo(source);
        }

        @Override
        public ShareVideoInfo[] newArray(int size) {
            return new ShareVideoInfo[size];
        }
    };
}
