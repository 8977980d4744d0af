/*
 * Parcelable base that carries a single from string. Subclasses write it first by calling
 * super.writeToParcel and read it first through the protected Parcel constructor.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseHolderBean implements Parcelable {

    private String from;

    public BaseHolderBean(){

    }

    public String getFrom(){
        return from;
    }

    public void setFrom(String from){
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
    }

    /**
     * Must read in the same order writeToParcel writes. Subclass constructors call this before
     * reading their own fields, so this value always comes first in the parcel.
     */
    protected BaseHolderBean(Parcel in) {
        this.from = in.readString();
    }

    public static final Parcelable.Creator<BaseHolderBean> CREATOR = new Parcelable.Creator<BaseHolderBean>() {
        @Override
        public BaseHolderBean createFromParcel(Parcel source) {
            return new BaseHolderBean(source);
        }

        @Override
        public BaseHolderBean[] newArray(int size) {
            return new BaseHolderBean[size];
        }
    };
}
