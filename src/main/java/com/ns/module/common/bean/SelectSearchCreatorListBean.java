/*
 * Creator search page that maps the JSON key list_remark onto remarkList through @SerializedName.
 * With no setter, only deserialization fills that list.
 */
package com.ns.module.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectSearchCreatorListBean extends BaseListBean<CreatorCardBean> {
    /**
     * list_remark : []
     */

    @SerializedName("list_remark")
    private List<CreatorCardBean> remarkList;

    public List<CreatorCardBean> getRemarkList() {
        return remarkList;
    }
}
