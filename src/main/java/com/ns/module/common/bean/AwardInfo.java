package com.ns.module.common.bean;

/**
 * An award a work received: its name, code and icon.
 */
public class AwardInfo {

    private String name;
    private String code;
    private String icon;

    public AwardInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
