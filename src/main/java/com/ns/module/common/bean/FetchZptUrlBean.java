/*
 * Carries a url string and a recommend_request_id string and parcels them as two strings in that
 * order. The only constructor reads from a Parcel, so CREATOR is the only way shown to build one.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchZptUrlBean implements Parcelable {

    public static final Creator<FetchZptUrlBean> CREATOR = new Creator<FetchZptUrlBean>() {
        @Override
        public FetchZptUrlBean createFromParcel(Parcel in) {
            return new FetchZptUrlBean(in);
        }

        @Override
        public FetchZptUrlBean[] newArray(int size) {
            return new FetchZptUrlBean[size];
        }
    };

    private String url;
    private String recommend_request_id;

    /**
     * url is read first and recommend_request_id second, matching writeToParcel. If the two were
     * swapped, each value would land in the other field.
     */
    protected FetchZptUrlBean(Parcel in) {
        url = in.readString();
        recommend_request_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecommend_request_id() {
        return recommend_request_id;
    }

    public String getUrl() {
        return url;
    }

    public void setRecommend_request_id(String recommend_request_id) {
        this.recommend_request_id = recommend_request_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(recommend_request_id);
    }
}
