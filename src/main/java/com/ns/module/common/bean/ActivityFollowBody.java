/*
 * Extends BaseFollowBody with two optional references, an activity bean and a VideoCardBean
 * article, each null until its setter runs; all accessors are plain getters and setters.
 */
package com.ns.module.common.bean;

public class ActivityFollowBody extends BaseFollowBody {

    private FollowBodyActivityBean activity;
    private VideoCardBean article;

    public FollowBodyActivityBean getActivity() {
        return activity;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public void setActivity(FollowBodyActivityBean activity) {
        this.activity = activity;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

}
