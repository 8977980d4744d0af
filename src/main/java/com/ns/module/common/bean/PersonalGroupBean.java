/*
 * Groups PersonalPropertyBean entries under one title; the list is stored and returned by
 * reference, and may be null.
 */
package com.ns.module.common.bean;

import java.util.List;

public class PersonalGroupBean {
    private String                   groupTitle;
    private List<PersonalPropertyBean> list;

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<PersonalPropertyBean> getList() {
        return list;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setList(List<PersonalPropertyBean> list) {
        this.list = list;
    }

}
