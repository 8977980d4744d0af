/*
 * A video card that adds an id, title, cover, duration and ResourceAttributes on top of
 * BaseHolderBean's from. Parcelling chains through the parent: writeToParcel calls super first and
 * the Parcel constructor calls super(in) first. Its own CREATOR hides the parent's, so
 * unparcelling produces BaseVideoCardBean objects.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseVideoCardBean extends BaseHolderBean implements Parcelable {
    private long id;
    private String title;
    private String cover;
    private long duration;
    private ResourceAttributes attr;

    public BaseVideoCardBean() {
    }


    public ResourceAttributes getAttr() {
        return attr;
    }

    public void setAttr(ResourceAttributes attr) {
        this.attr = attr;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's from has to be written first, since the Parcel constructor reads it first
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeLong(this.duration);
        // attr can be null; Parcel.writeParcelable records a null marker, and readParcelable then
        // gives back null.
        dest.writeParcelable(this.attr, flags);
    }

    protected BaseVideoCardBean(Parcel in) {
        // If the parent's field reads were moved, id and every later field would be read from the
        // wrong bytes.
        super(in);
        this.id = in.readLong();
        this.title = in.readString();
        this.cover = in.readString();
        this.duration = in.readLong();
        this.attr = in.readParcelable(ResourceAttributes.class.getClassLoader());
    }

    /**
     * This static field hides BaseHolderBean.CREATOR. A Parcel that holds a BaseVideoCardBean has
     * to be read through this one to get the subclass fields back.
     */
    public static final Creator<BaseVideoCardBean> CREATOR = new Creator<BaseVideoCardBean>() {
        @Override
        public BaseVideoCardBean createFromParcel(Parcel source) {
            return new BaseVideoCardBean(source);
        }

        @Override
        public BaseVideoCardBean[] newArray(int size) {
            return new BaseVideoCardBean[size];
        }
    };
}
