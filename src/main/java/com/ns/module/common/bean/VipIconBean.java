package com.ns.module.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds an icon string, a title and a numeric ratio, each behind a plain getter and setter.
 */
public class VipIconBean {
    private String icon;
    /**
     * Gson fills ratio from any of the three keys and writes it back as ratio; as a boxed Float it
     * stays null when no key is present, so check for null before unboxing.
     */
    @SerializedName(value = "ratio", alternate = {"aspect_ratio", "width_height_ratio"})
    private Float ratio;
    private String title;

    public String getIcon() {
        return this.icon;
    }

    public Float getRatio() {
        return this.ratio;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
