/*
 * Serializable pair of a city name and an arbitrary extra object; Java serialization succeeds only
 * when the extra is null or itself serializable.
 */
package com.bralalix.newstudios.views.select;

import java.io.Serializable;

public class CityItem implements Serializable {

    private String cityName;
    private Object extra;

    public String getCityName() {
        return cityName;
    }

    public Object getExtra() {
        return extra;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public CityItem(String cityName, Object extra) {
        this.cityName = cityName;
        this.extra = extra;
    }

    public CityItem() {
    }
}
