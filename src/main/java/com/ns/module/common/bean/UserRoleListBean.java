package com.ns.module.common.bean;

/**
 * One of the user's roles: its code (compared with the user's role id) and type (2 is the
 * kind the user-info screen matches).
 */
public class UserRoleListBean {

    private String code;
    private int type;

    public UserRoleListBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
