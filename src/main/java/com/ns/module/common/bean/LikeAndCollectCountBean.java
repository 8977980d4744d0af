package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A creator's like and collect counts, as the profile shows them.
 */
public class LikeAndCollectCountBean implements Parcelable {

    private int like;
    private int collect;
    private int count_total;
    private int count_owner_folder_public;
    private int count_owner_folder_private;
    private int count_subscribed_folder;
    private int count_article_be_collected_as_owner;
    private int count_article_be_collected_as_cooperator;

    public LikeAndCollectCountBean() {
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCount_total() {
        return count_total;
    }

    public void setCount_total(int count_total) {
        this.count_total = count_total;
    }

    public int getCount_owner_folder_public() {
        return count_owner_folder_public;
    }

    public void setCount_owner_folder_public(int count_owner_folder_public) {
        this.count_owner_folder_public = count_owner_folder_public;
    }

    public int getCount_owner_folder_private() {
        return count_owner_folder_private;
    }

    public void setCount_owner_folder_private(int count_owner_folder_private) {
        this.count_owner_folder_private = count_owner_folder_private;
    }

    public int getCount_subscribed_folder() {
        return count_subscribed_folder;
    }

    public void setCount_subscribed_folder(int count_subscribed_folder) {
        this.count_subscribed_folder = count_subscribed_folder;
    }

    public int getCount_article_be_collected_as_owner() {
        return count_article_be_collected_as_owner;
    }

    public void setCount_article_be_collected_as_owner(int count_article_be_collected_as_owner) {
        this.count_article_be_collected_as_owner = count_article_be_collected_as_owner;
    }

    public int getCount_article_be_collected_as_cooperator() {
        return count_article_be_collected_as_cooperator;
    }

    public void setCount_article_be_collected_as_cooperator(int count_article_be_collected_as_cooperator) {
        this.count_article_be_collected_as_cooperator = count_article_be_collected_as_cooperator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.like);
        dest.writeInt(this.collect);
        dest.writeInt(this.count_total);
        dest.writeInt(this.count_owner_folder_public);
        dest.writeInt(this.count_owner_folder_private);
        dest.writeInt(this.count_subscribed_folder);
        dest.writeInt(this.count_article_be_collected_as_owner);
        dest.writeInt(this.count_article_be_collected_as_cooperator);
    }

    protected LikeAndCollectCountBean(Parcel in) {
        this.like = in.readInt();
        this.collect = in.readInt();
        this.count_total = in.readInt();
        this.count_owner_folder_public = in.readInt();
        this.count_owner_folder_private = in.readInt();
        this.count_subscribed_folder = in.readInt();
        this.count_article_be_collected_as_owner = in.readInt();
        this.count_article_be_collected_as_cooperator = in.readInt();
    }

    public static final Creator<LikeAndCollectCountBean> CREATOR = new Creator<LikeAndCollectCountBean>() {
        @Override
        public LikeAndCollectCountBean createFromParcel(Parcel source) {
            return new LikeAndCollectCountBean(source);
        }

        @Override
        public LikeAndCollectCountBean[] newArray(int size) {
            return new LikeAndCollectCountBean[size];
        }
    };
}
