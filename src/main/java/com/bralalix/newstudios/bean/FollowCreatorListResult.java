/*
 * Wraps a list of CreatorListResource, each holding a CreatorListBody that pages CreatorCardBean
 * items via BaseListBean. Reaching the cards takes getList and then getData on each element, and
 * either step may return null.
 */
package com.bralalix.newstudios.bean;

import java.util.List;

/*
关注创作者返回的结果
 */
public class FollowCreatorListResult {

    private List<CreatorListResource> list;

    public List<CreatorListResource> getList() {
        return list;
    }

    public void setList(List<CreatorListResource> list) {
        this.list = list;
    }

    public static class CreatorListBody extends BaseListBean<CreatorCardBean> {

    }

    public static class CreatorListResource{

        private CreatorListBody data;

        public CreatorListBody getData() {
            return data;
        }

        public void setData(CreatorListBody data) {
            this.data = data;
        }
    }
}
