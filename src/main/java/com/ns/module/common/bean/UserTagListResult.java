/*
 * Wraps a list of UserTagBean items; the list stays null until setList is called.
 */
package com.ns.module.common.bean;

import java.util.List;

public class UserTagListResult {
    private List<UserTagBean> list;

    public List<UserTagBean> getList() {
        return list;
    }

    public void setList(List<UserTagBean> list) {
        this.list = list;
    }
}
