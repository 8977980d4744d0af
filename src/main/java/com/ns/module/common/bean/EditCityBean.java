/*
 * A city entry, name and id, that can be written to and rebuilt from a Parcel.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditCityBean implements Parcelable {

    private String city;
    private String cityid;

    /**
     * Rebuilds a city through the private Parcel constructor, the only constructor the class
     * declares, so outside code cannot make one with new.
     */
    public static final Creator<EditCityBean> CREATOR = new Creator<EditCityBean>() {
        @Override
        public EditCityBean createFromParcel(Parcel source) {
            return new EditCityBean(source);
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
     * Writes city then cityid; the Parcel constructor must read them in the same order or the two
     * values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.cityid);
    }

    private EditCityBean(Parcel in) {
        this.city = in.readString();
        this.cityid = in.readString();
    }
}
