package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchADBean  implements Parcelable {

    private long id;
    private String title;
    private LaunchADResource resource;
    private int show_duration;
    private boolean is_ad;
    private String scheme_url;
    /**
     * Reads fields in exactly the order writeToParcel writes them. The four fields declared at the
     * bottom still come after scheme_url. Changing one side alone shifts every later value.
     */
    protected LaunchADBean (Parcel in) {
    this.id = in.readLong();
    this.title = in.readString();
    // The LaunchADResource class loader is needed to rebuild the nested type. A null resource
    // reads back as null.
    this.resource = in.readParcelable(LaunchADResource.class.getClassLoader());
    this.show_duration = in.readInt();
    // Any nonzero byte means true.
    this.is_ad = in.readByte() != 0;
    this.scheme_url = in.readString();
    this.start_time = in.readLong();
    this.end_time = in.readLong();
    this.background_time = in.readLong();
    this.localPath = in.readString();
    }

    public long getBackground_time() {
        return background_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public LaunchADResource getResource() {
        return resource;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public int getShow_duration() {
        return show_duration;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_ad() {
        return is_ad;
    }

    public void setBackground_time(long background_time) {
        this.background_time = background_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setResource(LaunchADResource resource) {
        this.resource = resource;
    }

    public void setScheme_url(String scheme_url) {
        this.scheme_url = scheme_url;
    }

    public void setShow_duration(int show_duration) {
        this.show_duration = show_duration;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor. is_ad is written as 1 or 0, and a null resource is
     * allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeParcelable(this.resource, flags);
        dest.writeInt(this.show_duration);
        dest.writeByte(this.is_ad ? (byte) 1 : (byte) 0);
        dest.writeString(this.scheme_url);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeLong(this.background_time);
        dest.writeString(this.localPath);
    }

    public static final Creator<LaunchADBean> CREATOR = new Creator<LaunchADBean>() {
        @Override
        public LaunchADBean createFromParcel(Parcel source) {
            return new LaunchADBean(source);
        }

        @Override
        public LaunchADBean[] newArray(int size) {
            return new LaunchADBean[size];
        }
    };

    /**
     * These are declared last but are parcelled after scheme_url, in this order.
     */
    private long start_time;
    private long end_time;
    private long background_time;
    private String localPath;

}
