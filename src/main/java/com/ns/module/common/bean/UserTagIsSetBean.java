/*
 * Carries one is_set flag, which stays false until the setter runs.
 */
package com.ns.module.common.bean;

public class UserTagIsSetBean {
    private boolean is_set;

    public boolean isIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
