/*
 * Carries a video's source link and its list of ProgressiveBean entries through an Android Parcel.
 * The constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoBean implements Parcelable {

    private String source_link;
    private List<ProgressiveBean> progressive;

    /**
     * This is the only constructor, so every instance is built from a Parcel through CREATOR. A
     * list written as null comes back null from createTypedArrayList.
     */
    protected VideoBean(Parcel in) {
        source_link = in.readString();
        progressive = in.createTypedArrayList(ProgressiveBean.CREATOR);
    }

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
}
