package com.ns.module.common.bean;

public class BookmarkNewArticleFollowBody extends BaseFollowBody {

    private BookmarkBean bookmark;
    private VideoCardBean article;
    /**
     * The accessors are isRecommend and setRecommend, so the bean property name is recommend.
     */
    private boolean isRecommend;

    public BookmarkBean getBookmark() {
        return bookmark;
    }

    public void setBookmark(BookmarkBean bookmark) {
        this.bookmark = bookmark;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
