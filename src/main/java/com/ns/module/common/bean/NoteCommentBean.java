/*
 * Comment text plus an optional referer of the same type, so comments can form a chain that a
 * reader follows until referer is null.
 */
package com.ns.module.common.bean;

public class NoteCommentBean {

    private String contentText;
    /**
     * Self-typed reference; any code that walks it must stop on null, the value left when no
     * setReferer call is made.
     */
    private NoteCommentBean referer;

    public String getContentText() {
        return contentText;
    }

    public NoteCommentBean getReferer() {
        return referer;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setReferer(NoteCommentBean referer) {
        this.referer = referer;
    }
}
