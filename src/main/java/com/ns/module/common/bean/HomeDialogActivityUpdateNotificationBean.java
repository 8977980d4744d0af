/*
 * Holds a popup's texts, confirm URL, start and end times, version and online flag, and passes
 * them between Android components through a Parcel. The Parcel constructor and writeToParcel must
 * handle the nine fields in exactly the same order and with the same types, because a Parcel
 * carries no field names. CREATOR is how Android rebuilds an instance from a Parcel. The setters
 * can change any field after construction.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页弹窗打开App
 */
public class HomeDialogActivityUpdateNotificationBean implements Parcelable {

    private String title;
    private String description;
    private String confirm_text;
    private String confirm_url;
    private String cancel_text;
    private long start_time;
    private long end_time;
    private int version;
    private boolean online;

    /**
     * Reads in the order writeToParcel writes: five strings, two longs, an int, then a byte. A new
     * field has to go at the same position in both methods, or every later read shifts onto the
     * wrong value.
     */
    protected HomeDialogActivityUpdateNotificationBean(Parcel in) {
        title = in.readString();
        description = in.readString();
        confirm_text = in.readString();
        confirm_url = in.readString();
        cancel_text = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        version = in.readInt();
        // The flag travels as one byte, so any nonzero value reads as true, matching the 1 or 0
        // written by writeToParcel.
        online = in.readByte() != 0;
    }

    /**
     * Android looks up a Parcelable's creator by the field name CREATOR, so it has to keep that
     * name. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<HomeDialogActivityUpdateNotificationBean> CREATOR = new Creator<HomeDialogActivityUpdateNotificationBean>() {
        @Override
        public HomeDialogActivityUpdateNotificationBean createFromParcel(Parcel in) {
            return new HomeDialogActivityUpdateNotificationBean(in);
        }

        @Override
        public HomeDialogActivityUpdateNotificationBean[] newArray(int size) {
            return new HomeDialogActivityUpdateNotificationBean[size];
        }
    };

    public String getCancel_text() {
        return cancel_text;
    }

    public String getConfirm_text() {
        return confirm_text;
    }

    public String getConfirm_url() {
        return confirm_url;
    }

    public String getDescription() {
        return description;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public boolean isOnline() {
        return online;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }

    public void setConfirm_text(String confirm_text) {
        this.confirm_text = confirm_text;
    }

    public void setConfirm_url(String confirm_url) {
        this.confirm_url = confirm_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(confirm_text);
        dest.writeString(confirm_url);
        dest.writeString(cancel_text);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(version);
        dest.writeByte((byte) (online ? 1 : 0));
    }
}
