/*
 * Data for a creator card section: a list of creator entries, a from string and a more_scheme
 * string.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

public class CreatorCardListResult {
    private String from;
    private List<CreatorCardResourceDataBean> list;
    /**
     * Stored as given, because nothing in this class parses or checks it.
     */
    private String more_scheme;

    public String getFrom() {
        return from;
    }

    public List<CreatorCardResourceDataBean> getList() {
        return list;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setList(List<CreatorCardResourceDataBean> list) {
        this.list = list;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }
}
