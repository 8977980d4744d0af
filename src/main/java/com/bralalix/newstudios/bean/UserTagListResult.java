/*
 * Wraps the list of UserTagBean for a user's tags; list stays null until setList runs.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.UserTagBean;
import java.util.List;

public class UserTagListResult {

    /**
     * 用户的职业标签
     */
    private List<UserTagBean> list;

    public List<UserTagBean> getList() {
        return list;
    }

    public void setList(List<UserTagBean> list) {
        this.list = list;
    }
}
