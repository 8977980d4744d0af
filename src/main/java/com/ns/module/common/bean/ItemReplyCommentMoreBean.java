/*
 * Ties a parent CommentBean to the URL of its next page and to a loading flag; all three start as
 * null or false and change only through the setters.
 */
package com.ns.module.common.bean;

public class ItemReplyCommentMoreBean {
    private CommentBean parent;
    private String nextUrl;
    private boolean loading;

    public String getNextUrl() {
        return nextUrl;
    }

    public CommentBean getParent() {
        return parent;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setParent(CommentBean parent) {
        this.parent = parent;
    }
}
