package com.bralalix.newstudios.bean;

public class NoteCommentBean {

    /**
     * Same type as this class, so comments can chain through referer. Null ends the chain.
     */
    private NoteCommentBean referer;

    private String contentText;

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
