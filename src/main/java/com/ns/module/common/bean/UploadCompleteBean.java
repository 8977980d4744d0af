package com.ns.module.common.bean;

/**
 * What the server returns when an upload is completed: the upload number the publish call refers
 * to, the id of the work it made (0 when none) and, for a draft upload, the saved draft.
 */
public class UploadCompleteBean {
    private String uploadNo;
    private long article_id;
    private DraftData draft;

    public String getUploadNo() {
        return uploadNo;
    }

    public void setUploadNo(String uploadNo) {
        this.uploadNo = uploadNo;
    }

    public long getArticle_id() {
        return article_id;
    }

    /** The same id as getArticle_id. */
    public long getArticleId() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public DraftData getDraft() {
        return draft;
    }

    public void setDraft(DraftData draft) {
        this.draft = draft;
    }
}
