package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folders a work is collected in; the first public one is shown on the work.
 */
public class MuseArticleFolderInfoBean implements Parcelable {

    private BookmarkBean first_public_folder;

    public MuseArticleFolderInfoBean() {
    }

    public BookmarkBean getFirst_public_folder() {
        return first_public_folder;
    }

    public void setFirst_public_folder(BookmarkBean first_public_folder) {
        this.first_public_folder = first_public_folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.first_public_folder, flags);
    }

    protected MuseArticleFolderInfoBean(Parcel in) {
        this.first_public_folder = in.readParcelable(BookmarkBean.class.getClassLoader());
    }

    public static final Creator<MuseArticleFolderInfoBean> CREATOR = new Creator<MuseArticleFolderInfoBean>() {
        @Override
        public MuseArticleFolderInfoBean createFromParcel(Parcel source) {
            return new MuseArticleFolderInfoBean(source);
        }

        @Override
        public MuseArticleFolderInfoBean[] newArray(int size) {
            return new MuseArticleFolderInfoBean[size];
        }
    };
}
