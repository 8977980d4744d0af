/*
 * Carries a chosen location at four levels (country, province, city and area), each as an id and a
 * name, and can be passed between components as a Parcel. writeToParcel writes the eight strings
 * in a fixed order that the private Parcel constructor reads back, and CREATOR is how Android
 * rebuilds the object. The public no-arg constructor leaves all eight fields null until the
 * setters run.
 */
package com.ns.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 编辑资料返回地址封装
 */
public class EditLocationResult implements Parcelable {


    /**
     * countryId	是	string	所在地之: 国
     * provinceId	是	string	所在地之: 省
     * cityId	    是	string	所在地之: 市
     * areaId	    是	string	所在地之: 区县
     *
     ```
     countryName	是	string	所在地之: 国
     provinceName	是	string	所在地之: 省
     cityName	    是	string	所在地之: 市
     areaName	    是	string	所在地之: 区县
     ```
     */
    private String countryId;
    private String provinceId;
    private String cityId;
    private String areaId;

    private String countryName;
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * A fixed string key kept on the class; it is not written to the Parcel.
     */
    public static final String LOCATION_RESULT = "location_result";

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * The setter parameters use lowercase names (areaid, cityid, countryid, provinceid) but write
     * the camelCase fields.
     */
    public void setAreaId(String areaid) {
        this.areaId = areaid;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityId(String cityid) {
        this.cityId = cityid;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryid) {
        this.countryId = countryid;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setProvinceId(String provinceid) {
        this.provinceId = provinceid;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Lists all eight fields; a null field prints as null inside the quotes, for example
     * countryId='null'.
     */
    @Override
    public String toString() {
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

    /**
     * Order matters: ids first, then names, each from country down to area. Parcel strings carry
     * no names, so inserting a string before cityId here without the same change in the
     * constructor would put that value into cityId and shift every later field by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryId);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.countryName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
    }

    public EditLocationResult() {
    }

    /**
     * Reads back in exactly the order writeToParcel used, so position alone decides which field
     * receives each string.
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

    public static final Parcelable.Creator<EditLocationResult> CREATOR = new Parcelable.Creator<EditLocationResult>() {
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
