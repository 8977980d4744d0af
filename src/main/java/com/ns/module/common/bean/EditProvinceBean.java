/*
 * A province with its index letter, name, id and nested cities, made Parcelable so its list of
 * cities travels with it.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditProvinceBean implements Parcelable {

    private String letter;
    private String province;
    private String provinceid;
    private List<EditCityBean> sub;

    public static final Creator<EditProvinceBean> CREATOR = new Creator<EditProvinceBean>() {
        @Override
        public EditProvinceBean createFromParcel(Parcel source) {
            return new EditProvinceBean(source);
        }

        @Override
        public EditProvinceBean[] newArray(int size) {
            return new EditProvinceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLetter() {
        return letter;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public List<EditCityBean> getSub() {
        return sub;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setSub(List<EditCityBean> sub) {
        this.sub = sub;
    }

    /**
     * The order is province, provinceid, sub, letter, not the declaration order, and the Parcel
     * constructor must mirror it exactly. writeTypedList flattens each EditCityBean in turn, and a
     * null sub is written as length -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.provinceid);
        dest.writeTypedList(this.sub);
        dest.writeString(this.letter);
    }

    private EditProvinceBean(Parcel in) {
        this.province = in.readString();
        this.provinceid = in.readString();
        // Uses EditCityBean.CREATOR to rebuild each city; a length of -1 comes back as null, so a
        // null sub stays null after the round trip.
        this.sub = in.createTypedArrayList(EditCityBean.CREATOR);
        this.letter = in.readString();
    }
}
