/*
 * Carries a chosen location as ids and names for four levels (country, province, city and area),
 * and is Parcelable so it can travel between Android components. writeToParcel and the private
 * Parcel constructor handle the eight strings in one fixed order, ids first and names after.
 * CREATOR ties them together for the framework, and a public no-argument constructor lets callers
 * build an empty result and fill it with setters.
 */
package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditLocationResult implements Parcelable {
    /**
     * Shared key name, so the code that stores a result and the code that reads it use the same
     * literal.
     */
    public static final String LOCATION_RESULT = "location_result";
    private String countryId;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String countryName;
    private String provinceName;
    private String cityName;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with nulls shown as text. For example, a null countryName gives
        // countryName='null'.
        return "EditLocationResult{" +
            "countryId='" + countryId + '\'' +
            ", provinceId='" + provinceId + '\'' +
            ", cityId='" + cityId + '\'' +
            ", areaId='" + areaId + '\'' +
            ", countryName='" + countryName + '\'' +
            ", provinceName='" + provinceName + '\'' +
            ", cityName='" + cityName + '\'' +
            ", areaName='" + areaName + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly. Parcel strings carry
        // no names, so swapping two writes would silently swap the fields on the receiving side.
        dest.writeString(this.countryId);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.countryName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
    }

    /**
     * Needed because the Parcel constructor is private; every field stays null until its setter is
     * called.
     */
    public EditLocationResult() {
    }

    /**
     * Reads back in write order: countryId, provinceId, cityId, areaId, then the four names.
     */
    private EditLocationResult(Parcel in) {
        this.countryId = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.countryName = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();

    }

    public static final Creator<EditLocationResult> CREATOR = new Creator<EditLocationResult>() {
        @Override
        public EditLocationResult createFromParcel(Parcel source) {
            return new EditLocationResult(source);
        }

        @Override
        public EditLocationResult[] newArray(int size) {
            return new EditLocationResult[size];
        }

    };
}
