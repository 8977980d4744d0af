/*
 * Holds one category record, made of an id and several strings, and passes it across Android
 * Parcel boundaries. writeToParcel and the Parcel constructor handle the same fields in the same
 * order. CREATOR is the entry point the framework calls to rebuild instances and arrays. The sub
 * field nests another CategoryBean, so a chain of categories is written and read recursively.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {
    private long id;
    private String url;
    private String web_url;
    private String category_name;
    private String banner;
    private String cover;
    private String icon;
    /**
     * A nested category of the same type, which may be null; a null is written as a null
     * Parcelable, so the chain ends there.
     */
    private CategoryBean sub;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public CategoryBean getSub() {
        return sub;
    }

    public void setSub(CategoryBean sub) {
        this.sub = sub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, not by name, so this order must match the
        // Parcel constructor exactly. A new field must go at the same spot in both.
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeString(this.web_url);
        dest.writeString(this.category_name);
        dest.writeString(this.banner);
        dest.writeString(this.cover);
        dest.writeString(this.icon);
        // writeParcelable records the class name ahead of the nested bean so readParcelable can
        // find its Creator, and flags pass down to the child.
        dest.writeParcelable(this.sub, flags);
    }

    public CategoryBean() {
    }

    protected CategoryBean(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.web_url = in.readString();
        this.category_name = in.readString();
        this.banner = in.readString();
        this.cover = in.readString();
        this.icon = in.readString();
        // The class loader is needed so readParcelable can resolve CategoryBean when it rebuilds
        // the nested bean.
        this.sub = in.readParcelable(CategoryBean.class.getClassLoader());
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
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
