package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.UserStatusV2Bean;

import java.util.List;

/**
 * Holds the user status list, which is null until set.
 */
public class MultiUserStausBean {

    private List<UserStatusBean> list;
    /** The same users' relations as strings (a_followed_b, b_followed_a, followed_each); null when not sent. */
    private List<UserStatusV2Bean> list_v2;

    public List<UserStatusBean> getList() {
        return list;
    }

    public void setList(List<UserStatusBean> list) {
        this.list = list;
    }

    public List<UserStatusV2Bean> getList_v2() {
        return list_v2;
    }

    public void setList_v2(List<UserStatusV2Bean> list_v2) {
        this.list_v2 = list_v2;
    }
}
