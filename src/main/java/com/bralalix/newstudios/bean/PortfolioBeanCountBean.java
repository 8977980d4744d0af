package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合集数据汇总
 */
public class PortfolioBeanCountBean implements Parcelable {

    /**
     * 合集视频数
     */
    private long count_article;
    /**
     * 合集喜欢数
     */
    private long count_liked;
    /**
     * 合集浏览数
     */
    private long count_viewed;

    /**
     * Reads article, liked, viewed in write order. All three are longs, so a swapped order mixes
     * the counts without any error.
     */
    protected PortfolioBeanCountBean(Parcel in) {
        this.count_article = in.readLong();
        this.count_liked = in.readLong();
        this.count_viewed = in.readLong();
    }

    public static final Creator<PortfolioBeanCountBean> CREATOR = new Creator<PortfolioBeanCountBean>() {
        @Override
        public PortfolioBeanCountBean createFromParcel(Parcel in) {
            return new PortfolioBeanCountBean(in);
        }

        @Override
        public PortfolioBeanCountBean[] newArray(int size) {
            return new PortfolioBeanCountBean[size];
        }
    };

    public long getCount_article() {
        return count_article;
    }

    public long getCount_liked() {
        return count_liked;
    }

    public long getCount_viewed() {
        return count_viewed;
    }

    public void setCount_article(long count_article) {
        this.count_article = count_article;
    }

    public void setCount_liked(long count_liked) {
        this.count_liked = count_liked;
    }

    public void setCount_viewed(long count_viewed) {
        this.count_viewed = count_viewed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: article, liked, viewed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count_article);
        dest.writeLong(this.count_liked);
        dest.writeLong(this.count_viewed);
    }
}
