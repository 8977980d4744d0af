/*
 * Holds engagement counters for a video (likes, views, comments, shares, collects) plus a score,
 * all as long, and passes them through Android Parcels. The six values are written and read as
 * consecutive longs with no tags, so the Parcel constructor and writeToParcel must keep the same
 * sequence: like, view, comment, share, collect, score.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCountBean implements Parcelable {


    /**
     * count_like : 3485
     * count_view : 218587
     * count_comment : 17
     * count_share : 15
     * count_collect : 131
     * score : 1
     */

    private long count_like;
    private long count_view;
    private long count_comment;
    private long count_share;
    private long count_collect;
    private long score;

    /**
     * Reads the six longs in write order; a new field must go into the same position here and in
     * writeToParcel, otherwise later counters shift, e.g. count_view would receive the comment
     * count.
     */
    protected VideoCountBean(Parcel in) {
        count_like = in.readLong();
        count_view = in.readLong();
        count_comment = in.readLong();
        count_share = in.readLong();
        count_collect = in.readLong();
        score = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(count_like);
        dest.writeLong(count_view);
        dest.writeLong(count_comment);
        dest.writeLong(count_share);
        dest.writeLong(count_collect);
        dest.writeLong(score);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, the only constructor this class
     * declares.
     */
    public static final Creator<VideoCountBean> CREATOR = new Creator<VideoCountBean>() {
        @Override
        public VideoCountBean createFromParcel(Parcel in) {
            return new VideoCountBean(in);
        }

        @Override
        public VideoCountBean[] newArray(int size) {
            return new VideoCountBean[size];
        }
    };

    public long getCount_collect() {
        return count_collect;
    }

    public long getCount_comment() {
        return count_comment;
    }

    public long getCount_like() {
        return count_like;
    }

    public long getCount_share() {
        return count_share;
    }

    public long getCount_view() {
        return count_view;
    }

    public long getScore() {
        return score;
    }

    public void setCount_collect(long count_collect) {
        this.count_collect = count_collect;
    }

    public void setCount_comment(long count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_like(long count_like) {
        this.count_like = count_like;
    }

    public void setCount_share(long count_share) {
        this.count_share = count_share;
    }

    public void setCount_view(long count_view) {
        this.count_view = count_view;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
