/*
 * Wraps a list of NSEnterpriseDomainBean; the list is stored and returned by reference and may be
 * null.
 */
package com.ns.module.common.bean;

import java.util.List;

public class NSEnterpriseDomainBeanResult {
    private List<NSEnterpriseDomainBean> list;

    public List<NSEnterpriseDomainBean> getList() {
        return list;
    }

    public void setList(List<NSEnterpriseDomainBean> list) {
        this.list = list;
    }
}
