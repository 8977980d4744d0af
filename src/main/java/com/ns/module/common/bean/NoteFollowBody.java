/*
 * Follow-feed body extending BaseFollowBody with two payload slots, an article card and a note_v2
 * detail; callers check which slot is non-null.
 */
package com.ns.module.common.bean;

public class NoteFollowBody extends BaseFollowBody {
    private VideoCardBean article;
    private NoteDetailBean note_v2;

    public VideoCardBean getArticle() {
        return article;
    }

    public NoteDetailBean getNote_v2() {
        return note_v2;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setNote_v2(NoteDetailBean note_v2) {
        this.note_v2 = note_v2;
    }
}
