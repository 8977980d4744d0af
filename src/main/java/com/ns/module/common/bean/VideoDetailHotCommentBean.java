/*
 * Carries one comment entry (an id, a CreatorCardBean and its text) and moves it across an Android
 * Parcel through CREATOR and writeToParcel.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailHotCommentBean implements Parcelable {

    private long id;
    private CreatorCardBean user_info;
    private String content;

    /**
     * The only constructor reads a Parcel. It must read id, user_info and content in exactly the
     * order writeToParcel writes them, because swapping two reads shifts every later value.
     */
    protected VideoDetailHotCommentBean(Parcel in) {
        id = in.readLong();
        // Passing CreatorCardBean's class loader lets the nested Parcelable be rebuilt on the
        // reading side.
        user_info = in.readParcelable(CreatorCardBean.class.getClassLoader());
        content = in.readString();
    }

    public static final Creator<VideoDetailHotCommentBean> CREATOR = new Creator<VideoDetailHotCommentBean>() {
        @Override
        public VideoDetailHotCommentBean createFromParcel(Parcel in) {
            return new VideoDetailHotCommentBean(in);
        }

        @Override
        public VideoDetailHotCommentBean[] newArray(int size) {
            return new VideoDetailHotCommentBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public CreatorCardBean getUser_info() {
        return user_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUser_info(CreatorCardBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        // A null user_info is written as a null marker and reads back as null.
        parcel.writeParcelable(user_info, i);
        parcel.writeString(content);
    }
}
