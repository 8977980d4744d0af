/*
 * One entry of an article follow list. It adds to BaseFollowBody the time the entry was added, the
 * followed article (held as a VideoCardBean, not an ArticleBean), its ResourceAttributes and the
 * CreatorCardBean user.
 */
package com.bralalix.newstudios.bean;

public class ArticleFollowBody extends BaseFollowBody {
    /**
     * A long that stays 0 until set; it is stored as given, with no unit conversion.
     */
    private long addtime;
    private VideoCardBean article;
    private ResourceAttributes attributes;
    private CreatorCardBean user;

    public long getAddtime() {
        return addtime;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public ResourceAttributes getAttributes() {
        return attributes;
    }

    public CreatorCardBean getUser() {
        return user;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setAttributes(ResourceAttributes attributes) {
        this.attributes = attributes;
    }

    public void setUser(CreatorCardBean user) {
        this.user = user;
    }
}
