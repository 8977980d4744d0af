/*
 * One page of ad results: a list of AdCardResourceDataBean wrappers plus a more_scheme string,
 * both null until set.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class AdListResult {
    private List<AdCardResourceDataBean> list;
    private String more_scheme;

    public List<AdCardResourceDataBean> getList() {
        return list;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public void setList(List<AdCardResourceDataBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }
}
