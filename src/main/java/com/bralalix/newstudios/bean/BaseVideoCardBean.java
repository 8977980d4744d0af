/*
 * Video card data parceled on top of BaseHolderBean. The inherited from string goes first, then
 * the id, title, cover, duration and ResourceAttributes attr. The Parcel constructor reads them
 * back in that same order.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseVideoCardBean extends BaseHolderBean {

    private long id;
    private String title;
    private String cover;
    private long duration;
    private ResourceAttributes attr;

    public BaseVideoCardBean(){

    }

    public ResourceAttributes getAttr() {
        return attr;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setAttr(ResourceAttributes attr) {
        this.attr = attr;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes from (through super) first, then its own five fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeLong(this.duration);
        // writeParcelable records attr's class name before its data. That is why the reader passes
        // a class loader that can find ResourceAttributes.
        dest.writeParcelable(this.attr, flags);
    }

    /**
     * Reads from and the same five fields in the same order as writeToParcel, so the two must
     * change together. An attr written as null is read back as null.
     */
    protected BaseVideoCardBean(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.title = in.readString();
        this.cover = in.readString();
        this.duration = in.readLong();
        this.attr = in.readParcelable(ResourceAttributes.class.getClassLoader());
    }

    /**
     * This subclass has its own CREATOR, so unparceling rebuilds a BaseVideoCardBean. A CREATOR
     * that built the base class would drop the five card fields.
     */
    public static final Parcelable.Creator<BaseVideoCardBean> CREATOR = new Parcelable.Creator<BaseVideoCardBean>() {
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
