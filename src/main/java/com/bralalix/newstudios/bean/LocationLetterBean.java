package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LocationLetterBean implements Parcelable {

    public static final int COUNTRY_LIST = 1;     //国家列表
    public static final int PROVINCE_LIST = 2;    //省份列表
    public static final int CITY_LIST = 3;        //城市列表
    private String name;
    private String id;
    private String letter;
    /**
     * Children of the same type, so entries nest into a tree of any depth.
     */
    private List<LocationLetterBean> sub;


    public String getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public List<LocationLetterBean> getSub() {
        return sub;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub(List<LocationLetterBean> sub) {
        this.sub = sub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.letter);
        // Writes each child through its own writeToParcel, so subtrees are parcelled recursively.
        // A null list is read back as null.
        dest.writeTypedList(this.sub);
    }

    public LocationLetterBean() {
    }

    private LocationLetterBean(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.letter = in.readString();
        // Uses this class's own CREATOR to rebuild every nested level.
        this.sub = in.createTypedArrayList(LocationLetterBean.CREATOR);
    }

    public static final Parcelable.Creator<LocationLetterBean> CREATOR = new Parcelable.Creator<LocationLetterBean>() {
        @Override
        public LocationLetterBean createFromParcel(Parcel source) {
            return new LocationLetterBean(source);
        }

        @Override
        public LocationLetterBean[] newArray(int size) {
            return new LocationLetterBean[size];
        }
    };
}
