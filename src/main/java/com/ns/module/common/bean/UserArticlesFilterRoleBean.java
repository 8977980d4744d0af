package com.ns.module.common.bean;

/**
 * A role the works filter offers: the name shown, the value sent, its role id and whether it is
 * selected by default.
 */
public class UserArticlesFilterRoleBean {

    private String name;
    private String value;
    private String role_id;
    private boolean is_default;

    public UserArticlesFilterRoleBean() {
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

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

}
