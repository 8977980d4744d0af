/*
 * Sits at the top of a country, province and city tree, holding a name, an id and its
 * EditProvinceBean list in sub. It is not Parcelable, unlike the lower levels.
 */
package com.bralalix.newstudios.bean;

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
