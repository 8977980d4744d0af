package com.ns.module.common.bean;

/**
 * A country or region of the phone-number picker: its calling code (phonePrefix), code and name.
 */
public class RegionBean {

    private String code;
    private String phonePrefix;
    private String description;

    public RegionBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
