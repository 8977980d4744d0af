/*
 * Holds the list of home tabs. toString delegates to the list's own toString, so each
 * HomeConfigTabBean prints its fields.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class HomeConfigBean {

    private List<HomeConfigTabBean> tab;

    public List<HomeConfigTabBean> getTab() {
        return tab;
    }

    public void setTab(List<HomeConfigTabBean> tab) {
        this.tab = tab;
    }

    @Override
    public String toString() {
        return "HomeConfigBean{" +
                "tab=" + tab +
                '}';
    }
}
