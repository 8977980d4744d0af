/*
 * Wraps a list of RegionBean entries under codes; the list stays null until set.
 */
package com.ns.module.common.bean;

import java.util.List;

public class InternationalPhoneResultBean {
    private List<RegionBean> codes;

    public List<RegionBean> getCodes() {
        return codes;
    }

    public void setCodes(List<RegionBean> codes) {
        this.codes = codes;
    }
}
