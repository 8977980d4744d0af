/*
 * Holds the settings for sharing a video as a mini program: a user name, a path and an int type.
 * It passes between components as a Parcelable. The public no-arg constructor lets callers build
 * it with setters, and the Parcel constructor rebuilds it from the output of writeToParcel.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareVideoMiniProgramConfigInfo implements Parcelable {

    private String userName;
    private String path;
    private int miniProgramType;

    public ShareVideoMiniProgramConfigInfo() {
    }

    /**
     * Reads String, String, int, which matches writeToParcel. Changing one side alone puts values
     * in the wrong fields.
     */
    protected ShareVideoMiniProgramConfigInfo(Parcel in) {
        userName = in.readString();
        path = in.readString();
        miniProgramType = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling. newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ShareVideoMiniProgramConfigInfo> CREATOR = new Creator<ShareVideoMiniProgramConfigInfo>() {
        @Override
        public ShareVideoMiniProgramConfigInfo createFromParcel(Parcel in) {
            return new ShareVideoMiniProgramConfigInfo(in);
        }

        @Override
        public ShareVideoMiniProgramConfigInfo[] newArray(int size) {
            return new ShareVideoMiniProgramConfigInfo[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * Zero means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor.
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeInt(miniProgramType);
    }
}
