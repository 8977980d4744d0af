/*
 * Parcelable category record with an id, two URL strings, a name, a banner, a cover and one nested
 * sub category of the same type. All of these are written and read field by field in one fixed
 * order.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {

    private long id;
    private String url;
    private String web_url;
    private String category_name;
    private String banner;
    private String cover;
    /**
     * A single nested category rather than a list, so categories form a chain. A null sub ends the
     * chain.
     */
    private CategoryBean sub;

    public String getBanner() {
        return banner;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }

    public CategoryBean getSub() {
        return sub;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSub(CategoryBean sub) {
        this.sub = sub;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeString(this.web_url);
        dest.writeString(this.category_name);
        dest.writeString(this.banner);
        dest.writeString(this.cover);
        // Writes sub recursively through its own writeToParcel, with its class name first. A null
        // sub is written as a null marker. Example: A with sub B, whose own sub is null, writes
        // A's fields, then B's fields, then the null marker.
        dest.writeParcelable(this.sub, flags);
    }

    /**
     * Reads in write order. The readParcelable call recurses into this constructor once for each
     * nested level until it meets the null marker.
     */
    protected CategoryBean(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.web_url = in.readString();
        this.category_name = in.readString();
        this.banner = in.readString();
        this.cover = in.readString();
        this.sub = in.readParcelable(CategoryBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
