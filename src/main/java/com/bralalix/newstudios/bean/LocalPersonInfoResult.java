package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.PersonalGroupBean;

import java.util.List;

/**
 * Holds the person info groups; list is null until set.
 */
public class LocalPersonInfoResult {

    private List<PersonalGroupBean> list;

    public List<PersonalGroupBean> getList() {
        return list;
    }

    public void setList(List<PersonalGroupBean> list) {
        this.list = list;
    }
}
