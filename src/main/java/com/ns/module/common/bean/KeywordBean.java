package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A keyword or tag of a work, shown by name.
 */
public class KeywordBean implements Parcelable {

    private String name;

    public KeywordBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected KeywordBean(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<KeywordBean> CREATOR = new Creator<KeywordBean>() {
        @Override
        public KeywordBean createFromParcel(Parcel source) {
            return new KeywordBean(source);
        }

        @Override
        public KeywordBean[] newArray(int size) {
            return new KeywordBean[size];
        }
    };
}
