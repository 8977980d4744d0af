/*
 * Carries a list of integer years across Android Parcel boundaries, written with writeList and
 * read back by the Parcel constructor that CREATOR calls.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoCardJinQueBean implements Parcelable {

    private List<Integer> years;

    protected VideoCardJinQueBean(Parcel in) {
        // readList fills an existing list, so it must not be null
        years = new ArrayList<>();
        // Integer's class loader resolves the boxed values that writeList stored as generic
        // entries.
        in.readList(years,Integer.class.getClassLoader());
    }

    public static final Creator<VideoCardJinQueBean> CREATOR = new Creator<VideoCardJinQueBean>() {
        @Override
        public VideoCardJinQueBean createFromParcel(Parcel in) {
            return new VideoCardJinQueBean(in);
        }

        @Override
        public VideoCardJinQueBean[] newArray(int size) {
            return new VideoCardJinQueBean[size];
        }
    };

    public List<Integer> getYears() {
        return years;
    }

    public void setYears(List<Integer> years) {
        this.years = years;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null years list is written as a null marker; the constructor's readList then adds
        // nothing, so years comes back empty rather than null.
        dest.writeList(years);
    }
}
