/*
 * Search response built on BaseListBean of BaseHolderBean items, adding a separate list_remark
 * list of creator cards that is null until set.
 */
package com.ns.module.common.bean;

import java.util.List;

public class SearchResult extends BaseListBean<BaseHolderBean> {

    private List<CreatorCardBean> list_remark;

    public List<CreatorCardBean> getList_remark() {
        return list_remark;
    }

    public void setList_remark(List<CreatorCardBean> list_remark) {
        this.list_remark = list_remark;
    }
}
