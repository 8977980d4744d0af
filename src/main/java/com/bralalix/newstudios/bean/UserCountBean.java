/*
 * Holds five per-user counters, each a long: followees, followers, collected items, popularity and
 * articles. The class is Parcelable, and writeToParcel and the Parcel constructor pass the five
 * longs in one fixed order.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCountBean implements Parcelable {

    private long count_followee;//关注数

    private long count_follower;//粉丝数

    private long count_collected;//收藏数

    private long count_popularity;//人气数

    private long count_article;//文章数

    /**
     * Reads count_followee, count_follower, count_collected, count_popularity, then count_article.
     * Because all five are longs, a mismatch with writeToParcel would not throw but would move
     * each count into the wrong field.
     */
    protected UserCountBean(Parcel in) {
        count_followee = in.readLong();
        count_follower = in.readLong();
        count_collected = in.readLong();
        count_popularity = in.readLong();
        count_article = in.readLong();
    }

    /**
     * The protected Parcel constructor is the only one declared, so code outside this package gets
     * instances through this CREATOR or a subclass.
     */
    public static final Creator<UserCountBean> CREATOR = new Creator<UserCountBean>() {
        @Override
        public UserCountBean createFromParcel(Parcel in) {
            return new UserCountBean(in);
        }

        @Override
        public UserCountBean[] newArray(int size) {
            return new UserCountBean[size];
        }
    };

    public long getCount_article() {
        return this.count_article;
    }

    public long getCount_collected() {
        return this.count_collected;
    }

    public long getCount_followee() {
        return this.count_followee;
    }

    public long getCount_follower() {
        return this.count_follower;
    }

    public long getCount_popularity() {
        return this.count_popularity;
    }

    public void setCount_article(long count_article) {
        this.count_article = count_article;
    }

    public void setCount_collected(long count_collected) {
        this.count_collected = count_collected;
    }

    public void setCount_followee(long count_followee) {
        this.count_followee = count_followee;
    }

    public void setCount_follower(long count_follower) {
        this.count_follower = count_follower;
    }

    public void setCount_popularity(long count_popularity) {
        this.count_popularity = count_popularity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(count_followee);
        dest.writeLong(count_follower);
        dest.writeLong(count_collected);
        dest.writeLong(count_popularity);
        dest.writeLong(count_article);
    }
}
