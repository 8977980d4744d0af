/*
 * Holds one city name and id and is Parcelable, so it can cross Android component boundaries and
 * nest inside the parcel of EditProvinceBean. The two strings are written and read in the same
 * order, city then cityid.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditCityBean implements Parcelable {

    private String city;
    private String cityid;

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    /**
     * This is the only constructor, and it is private, so new instances come only from CREATOR.
     * Its reads must stay in step with writeToParcel.
     */
    private EditCityBean(Parcel in) {
        city = in.readString();
        cityid = in.readString();
    }

    public static final Creator<EditCityBean> CREATOR = new Creator<EditCityBean>() {
        @Override
        public EditCityBean createFromParcel(Parcel in) {
            return new EditCityBean(in);
        }

        @Override
        public EditCityBean[] newArray(int size) {
            return new EditCityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(city);
        parcel.writeString(cityid);
    }
}
