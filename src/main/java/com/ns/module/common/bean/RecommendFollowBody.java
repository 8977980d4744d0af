/*
 * Body of a recommend card in the follow feed. It adds a video card and its recommendation details
 * to what BaseFollowBody holds, with plain accessors and no logic.
 */
package com.ns.module.common.bean;

public class RecommendFollowBody  extends BaseFollowBody {
    private VideoCardBean article;
    private FollowBodyRecommendBean recommend;

    public VideoCardBean getArticle() {
        return article;
    }

    public FollowBodyRecommendBean getRecommend() {
        return recommend;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setRecommend(FollowBodyRecommendBean recommend) {
        this.recommend = recommend;
    }
}
