/*
 * Draft record from the server: a numeric ID, an update time, the draft content and extended
 * content data. UpdatedAt is kept as a raw string and is never parsed here. The fields ID and
 * UpdatedAt keep their capitalised names, which name-based mapping relies on.
 */
package com.ns.module.common.bean;

public class ServerDraftBean {
    private long ID;
    private String UpdatedAt;
    private String content;
    private DraftContentExtendData content_extend;

    public String getContent() {
        return content;
    }

    public DraftContentExtendData getContent_extend() {
        return content_extend;
    }

    public long getID() {
        return ID;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_extend(DraftContentExtendData content_extend) {
        this.content_extend = content_extend;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }
}
