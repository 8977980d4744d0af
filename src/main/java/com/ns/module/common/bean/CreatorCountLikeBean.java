/*
 * Three like counters, for articles, notes and pictures, kept as longs and passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle them in the same
 * order: article, then note, then picture. The parcel holds bare longs with no names, so
 * reordering one side alone would silently swap the counts. CreatorCardBean carries an instance in
 * its count_liked field.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatorCountLikeBean implements Parcelable {
    private long count_liked_article;
    private long count_liked_note;
    private long count_liked_picture;

    public long getCount_liked_article() {
        return count_liked_article;
    }

    public long getCount_liked_note() {
        return count_liked_note;
    }

    public long getCount_liked_picture() {
        return count_liked_picture;
    }

    public void setCount_liked_article(long count_liked_article) {
        this.count_liked_article = count_liked_article;
    }

    public void setCount_liked_note(long count_liked_note) {
        this.count_liked_note = count_liked_note;
    }

    public void setCount_liked_picture(long count_liked_picture) {
        this.count_liked_picture = count_liked_picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count_liked_article);
        dest.writeLong(this.count_liked_note);
        dest.writeLong(this.count_liked_picture);
    }

    /**
     * Leaves all three counts at 0 until setters assign them.
     */
    public CreatorCountLikeBean() {
    }

    protected CreatorCountLikeBean(Parcel in) {
        this.count_liked_article = in.readLong();
        this.count_liked_note = in.readLong();
        this.count_liked_picture = in.readLong();
    }

    /**
     * Parcel finds this field when a CreatorCardBean reads its count_liked value.
     */
    public static final Parcelable.Creator<CreatorCountLikeBean> CREATOR = new Parcelable.Creator<CreatorCountLikeBean>() {
        @Override
        public CreatorCountLikeBean createFromParcel(Parcel source) {
            return new CreatorCountLikeBean(source);
        }

        @Override
        public CreatorCountLikeBean[] newArray(int size) {
            return new CreatorCountLikeBean[size];
        }
    };
}
