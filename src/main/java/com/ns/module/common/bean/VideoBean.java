/*
 * Describes a video by a source link string plus a list of ProgressiveBean entries, and moves both
 * through an Android Parcel. The list is written with writeTypedList and rebuilt with
 * createTypedArrayList using ProgressiveBean.CREATOR, so ProgressiveBean must itself be
 * Parcelable.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoBean implements Parcelable {

    private String source_link;
    private List<ProgressiveBean> progressive;

    /**
     * Order must mirror writeToParcel: source_link first, then the typed list; a null list written
     * by writeTypedList comes back as null here.
     */
    protected VideoBean(Parcel in) {
        source_link = in.readString();
        progressive = in.createTypedArrayList(ProgressiveBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source_link);
        dest.writeTypedList(progressive);
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public List<ProgressiveBean> getProgressive() {
        return progressive;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setProgressive(List<ProgressiveBean> progressive) {
        this.progressive = progressive;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }
}
