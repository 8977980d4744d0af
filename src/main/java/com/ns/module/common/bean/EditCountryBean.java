/*
 * A country with its id and the list of provinces under sub, forming the top of a country,
 * province, city tree. Unlike those nested beans, it does not implement Parcelable.
 */
package com.ns.module.common.bean;

import java.util.List;

public class EditCountryBean {
    private String country;
    private String countryid;
    private List<EditProvinceBean> sub;

    public String getCountry() {
        return country;
    }

    public String getCountryid() {
        return countryid;
    }

    public List<EditProvinceBean> getSub() {
        return sub;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setSub(List<EditProvinceBean> sub) {
        this.sub = sub;
    }
}
