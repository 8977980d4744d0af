/*
 * Wraps a list of resources, each holding a CreatorListBody, which is a BaseListBean of
 * CreatorCardBean.
 */
package com.ns.module.common.bean;

import java.util.List;

public class FollowCreatorListResult {
    private List<CreatorListResource> list;

    public List<CreatorListResource> getList() {
        return list;
    }

    public void setList(List<CreatorListResource> list) {
        this.list = list;
    }


    /**
     * This subclass fixes the generic type to CreatorCardBean and adds nothing else.
     */
    public static class CreatorListBody extends BaseListBean<CreatorCardBean> {
    }

    /**
     * Each resource has a data field that can be null, so callers go through getData before they
     * reach the creator list.
     */
    public static class CreatorListResource {
        private CreatorListBody data;

        public CreatorListBody getData() {
            return data;
        }

        public void setData(CreatorListBody data) {
            this.data = data;
        }
    }
}
