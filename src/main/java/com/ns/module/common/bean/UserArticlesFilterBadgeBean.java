package com.ns.module.common.bean;

/**
 * One option of the works filter (badge, order or public status): the name shown, the value sent
 * and whether it is selected by default.
 */
public class UserArticlesFilterBadgeBean {

    private String name;
    private String value;
    private boolean is_default;

    public UserArticlesFilterBadgeBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

}
