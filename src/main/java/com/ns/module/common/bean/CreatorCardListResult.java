/*
 * Payload of a creator card list: a source tag, a more_scheme string and entries, each a
 * ResourceDataBean wrapping a CreatorCardBean.
 */
package com.ns.module.common.bean;

import java.util.List;

public class CreatorCardListResult {
    private String from;
    private String more_scheme;
    /**
     * No default list is created, so this stays null until something assigns it.
     */
    private List<CreatorCardResourceDataBean> list;

    public String getFrom() {
        return from;
    }

    public String getMore_scheme() {
        return more_scheme;
    }

    public List<CreatorCardResourceDataBean> getList() {
        return list;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMore_scheme(String more_scheme) {
        this.more_scheme = more_scheme;
    }

    public void setList(List<CreatorCardResourceDataBean> list) {
        this.list = list;
    }
}
