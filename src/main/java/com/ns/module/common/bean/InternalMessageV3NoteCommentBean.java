package com.ns.module.common.bean;

/**
 * A comment on a note, as a message shows it: its id, author id and text.
 */
public class InternalMessageV3NoteCommentBean {

    private long id;
    private long userid;
    private String content;

    public InternalMessageV3NoteCommentBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
