/*
 * Three long counters carried through a Parcel: count_article, count_liked and count_viewed. The
 * protected Parcel constructor reads them in the same order writeToParcel writes them, and CREATOR
 * builds instances through it. Unset counters read as 0, the default for a primitive long.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioBeanCountBean implements Parcelable {
    private long count_article;
    private long count_liked;
    private long count_viewed;

    /**
     * Reads in write order (article, liked, viewed); since all three are longs, a swapped order
     * still reads cleanly but silently mixes up the counts.
     */
    protected PortfolioBeanCountBean(Parcel in) {
        count_article = in.readLong();
        count_liked = in.readLong();
        count_viewed = in.readLong();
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here is the contract for the constructor above.
        parcel.writeLong(count_article);
        parcel.writeLong(count_liked);
        parcel.writeLong(count_viewed);
    }
}
