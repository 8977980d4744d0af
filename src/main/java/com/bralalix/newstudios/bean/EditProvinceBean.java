/*
 * Holds a province with its id, a letter string and an EditCityBean list, and is Parcelable so the
 * whole subtree can cross Android component boundaries. writeToParcel writes province, provinceid,
 * the city list and then letter, and the private constructor reads them in that same order. The
 * list goes out through writeTypedList and is rebuilt with createTypedArrayList and
 * EditCityBean.CREATOR, so each city is encoded by its own parcel code.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditProvinceBean implements Parcelable {

    private String province;
    private String provinceid;
    private List<EditCityBean> sub;
    private String letter;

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

    private EditProvinceBean(Parcel in) {
        province = in.readString();
        provinceid = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null sub
        // survives the round trip as null.
        sub = in.createTypedArrayList(EditCityBean.CREATOR);
        letter = in.readString();
    }

    public static final Creator<EditProvinceBean> CREATOR = new Creator<EditProvinceBean>() {
        @Override
        public EditProvinceBean createFromParcel(Parcel in) {
            return new EditProvinceBean(in);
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(province);
        parcel.writeString(provinceid);
        parcel.writeTypedList(sub);
        parcel.writeString(letter);
    }
}
