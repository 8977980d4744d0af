/*
 * Body of a rank card in the follow feed. It adds a video card and its rank details to what
 * BaseFollowBody holds, with plain accessors and no logic.
 */
package com.ns.module.common.bean;

public class RankFollowBody  extends BaseFollowBody {
    private VideoCardBean article;
    private FollowBodyRankBean rank;

    public VideoCardBean getArticle() {
        return article;
    }

    public FollowBodyRankBean getRank() {
        return rank;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setRank(FollowBodyRankBean rank) {
        this.rank = rank;
    }
}
