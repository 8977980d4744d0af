/*
 * Holds one block of same-kind recommendations from the video detail response: the card list, the
 * header title and the recommendation request id. It travels between Android components as a
 * Parcelable. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them: list, then title, then id.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 该类用来包装视频详情接口返回的同类推荐数据
 */
public class VideoDetailOtherVideos implements Parcelable {

    private String recommended_request_id;


    /**
     * 实际的同类推荐数据
     */
    private List<VideoCardBean> list;
    /**
     * 同类推荐DATA头部的TITLE
     */
    private String title;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, and changing the order on
     * either side shifts every later read. A null list written by writeTypedList comes back here
     * as null, not as an empty list.
     */
    protected VideoDetailOtherVideos(Parcel in) {
        list = in.createTypedArrayList(VideoCardBean.CREATOR);
        title = in.readString();
        recommended_request_id = in.readString();
    }

    public List<VideoCardBean> getList() {
        return list;
    }

    public String getRecommended_request_id() {
        return recommended_request_id;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<VideoCardBean> list) {
        this.list = list;
    }

    public void setRecommended_request_id(String recommended_request_id) {
        this.recommended_request_id = recommended_request_id;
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
        dest.writeTypedList(list);
        dest.writeString(title);
        dest.writeString(recommended_request_id);
    }

    public static final Creator<VideoDetailOtherVideos> CREATOR = new Creator<VideoDetailOtherVideos>() {
        @Override
        public VideoDetailOtherVideos createFromParcel(Parcel in) {
            return new VideoDetailOtherVideos(in);
        }

        @Override
        public VideoDetailOtherVideos[] newArray(int size) {
            return new VideoDetailOtherVideos[size];
        }
    };
}
