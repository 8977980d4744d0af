package com.bralalix.newstudios.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ns.module.common.bean.AreaBean;
import com.ns.module.common.bean.CityBean;
import com.ns.module.common.bean.CountryBean;
import com.ns.module.common.bean.ProvinceBean;

public class LocationBean implements Parcelable {
    private CountryBean country;
    private ProvinceBean province;
    private CityBean city;
    private AreaBean area;

    public AreaBean getArea() {
        return area;
    }

    public CityBean getCity() {
        return city;
    }

    public CountryBean getCountry() {
        return country;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setCountry(CountryBean country) {
        this.country = country;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes country, province, city and area in that order. Each may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.country, flags);
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.area, flags);
    }

    public LocationBean() {
    }

    /**
     * Only CREATOR calls this. It reads in write order, and each nested type needs its own class
     * loader.
     */
    private LocationBean(Parcel in) {
        this.country = in.readParcelable(CountryBean.class.getClassLoader());
        this.province = in.readParcelable(ProvinceBean.class.getClassLoader());
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.area = in.readParcelable(AreaBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocationBean> CREATOR = new Parcelable.Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
