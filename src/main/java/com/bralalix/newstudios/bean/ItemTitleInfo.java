package com.bralalix.newstudios.bean;

import android.text.TextUtils;

public class ItemTitleInfo {
    private String title;
    private String moreTitle;
    private String moreScheme;
    private boolean isAllowComment;
    private long count;
    private boolean isShow;
    private boolean isAuthor;
    //标题模式 一些item需要显示不同的样式可以在com.bralalix.newstudios.bean.ItemTitleMode这里定义
    private int mode;
    /**
     * Shows the more entry even without a moreScheme; see isNeedMore.
     */
    private boolean forceShowMore;

    public long getCount() {
        return count;
    }

    public int getMode() {
        return mode;
    }

    public String getMoreScheme() {
        return moreScheme;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowComment() {
        return isAllowComment;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isForceShowMore() {
        return forceShowMore;
    }

    /**
     * True if forceShowMore is set or moreScheme is non-empty. Null and "" both count as empty, so
     * false with "" and no force gives false.
     */
    public boolean isNeedMore() {
        return forceShowMore || !TextUtils.isEmpty(moreScheme);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAllowComment(boolean allowComment) {
        isAllowComment = allowComment;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setForceShowMore(boolean forceShowMore) {
        this.forceShowMore = forceShowMore;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMoreScheme(String moreScheme) {
        this.moreScheme = moreScheme;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
