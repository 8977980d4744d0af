/*
 * Holds the settings for one item title: the title text, an optional "more" label and scheme, a
 * count, and flags for showing, commenting, authorship and forcing "more", plus int team status
 * and mode codes. isNeedMore is the only derived value; every other member just stores or returns
 * a field.
 */
package com.ns.module.common.bean;

import android.text.TextUtils;

public class ItemTitleInfo {
    private String title;
    private String moreTitle;
    private String moreScheme;
    /**
     * A long, so the count is not limited to the int range.
     */
    private long count;

    private boolean isShow;
    private boolean isAllowComment;
    private boolean forceShowMore;
    private boolean isAuthor;
    private int teamStatus;
    private int mode;

    /**
     * True when forceShowMore is set or moreScheme holds text. TextUtils.isEmpty counts null as
     * empty, so with forceShowMore false, a null or "" scheme gives false and "x" gives true.
     */
    public boolean isNeedMore() {
        return forceShowMore || !TextUtils.isEmpty(moreScheme);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreScheme() {
        return moreScheme;
    }

    public void setMoreScheme(String moreScheme) {
        this.moreScheme = moreScheme;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isAllowComment() {
        return isAllowComment;
    }

    public void setAllowComment(boolean allowComment) {
        isAllowComment = allowComment;
    }

    public void setForceShowMore(boolean forceShowMore) {
        this.forceShowMore = forceShowMore;
    }

    public boolean isForceShowMore() {
        return forceShowMore;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }
}
