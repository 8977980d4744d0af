package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.RegionBean;
import java.util.List;

/**
 * Holds the region code list, which is null until set.
 */
public class InternationalPhoneResultBean {
    private List<RegionBean> codes;

    public List<RegionBean> getCodes() {
        return codes;
    }

    public void setCodes(List<RegionBean> codes) {
        this.codes = codes;
    }
}
