package com.bralalix.newstudios.bean;

import java.util.List;

/**
 * Holds the user status list, which is null until set.
 */
public class MultiUserStausBean {

    private List<UserStatusBean> list;

    public List<UserStatusBean> getList() {
        return list;
    }

    public void setList(List<UserStatusBean> list) {
        this.list = list;
    }
}
