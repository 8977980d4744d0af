package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What sharing a creator's profile carries: its page url, title, description, image and the
 * mini-program settings used when it is shared to WeChat.
 */
public class ShareCreatorInfo implements Parcelable {

    private String url;
    private String title;
    private String description;
    private String image;
    private ShareVideoMiniProgramConfigInfo miniAppConfig;

    public ShareCreatorInfo() {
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

    protected ShareCreatorInfo(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.miniAppConfig = in.readParcelable(ShareVideoMiniProgramConfigInfo.class.getClassLoader());
    }

    public static final Creator<ShareCreatorInfo> CREATOR = new Creator<ShareCreatorInfo>() {
        @Override
        public ShareCreatorInfo createFromParcel(Parcel source) {
            return new ShareCreatorInfo(source);
        }

        @Override
        public ShareCreatorInfo[] newArray(int size) {
            return new ShareCreatorInfo[size];
        }
    };
}
