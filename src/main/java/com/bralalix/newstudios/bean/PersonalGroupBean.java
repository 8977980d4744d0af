package com.bralalix.newstudios.bean;

import java.util.List;

/**
 * One titled group of property entries; list is null until set.
 */
public class PersonalGroupBean {

    private String groupTitle;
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
