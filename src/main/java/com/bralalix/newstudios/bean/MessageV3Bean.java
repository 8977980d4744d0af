/*
 * Models one message in the newer list format: a type string and an InternalMessageV3DataBean
 * payload. getAdapterType maps the type to an integer view code using its own numbering. isFolder
 * reports whether the payload carries a non-empty folder status. Both methods read fields assigned
 * through the setters, so type and data need to be set first; isFolder tolerates null data, but
 * getAdapterType fails on a null type.
 */
package com.bralalix.newstudios.bean;

import android.text.TextUtils;

import com.ns.module.common.bean.InternalMessageV3DataBean;

public class MessageV3Bean {

    /**
     * Many of these strings match those in MessageRemindingContentBean, but getAdapterType numbers
     * them differently. For example, "article_approved" gives 404 here and 402 there.
     */
    public static final String COOPERATOR_COMMENTED = "cooperator_commented"; //xxx 评论了你引用的视频
    public static final String ARTICLE_APPROVED = "article_approved"; // XXX 赞了你的视频
    public static final String COMMENT_APPROVED = "comment_approved"; // XXX 赞了你的评论
    public static final String ARTICLE_COLLECTED = "article_collected"; // XXX 收藏了你的视频
    public static final String COMMENT_COMMENTED = "comment_commented"; // XXX 评论了你在 XXX 的视频
    public static final String ARTICLE_REWARDED = "article_rewarded";//有人打赏了你的视频 "xx打赏了你参与的视频XXX"
    public static final String ARTICLE_COMMENTED = "article_commented";//有人点评了你的视频。有人评论了你的视频 "xx评论了你参与的视频XXX" "xx点评了你的视频XXX" "xx评论了你的视频XXX"
    public static final String AT_COMMENT = "article_commented_at";//有人评论中提到了你
    public static final String AT_ARTICLE_DESCRIPTION = "article_content_at";
    public static final String NOTE_APPROVED = "note_approved";
    public static final String NOTE_COMMENTED = "note_commented";
    public static final String NOTE_COMMENT_REPLIED = "note_comment_replied";
    public static final String NOTE_COMMENT_APPROVED = "note_comment_approved";
    public static final String BOOKMARK_APPROVED_COMMENT = "fav_folder_comment_approved";
    public static final String BOOKMARK_COMMENTED = "fav_folder_commented";
    public static final String BOOKMARK_AT_COMMENT = "fav_folder_commented_at";
    public static final String BOOKMARK_REPLAY_COMMENT = "reply_fav_folder_comment";
    public static final String BOOKMARK_ARTICLE = "favfolder_collected_article";
    public static final String BOOKMARK_SUBSCRIBED = "subscribed_favfolder";
    public static final String BOOKMARK_SUBMIT_ARTICLE = "fav_folder_apply";
    public static final String EXP_COMMENT_APPROVED = "exp_comment_approved";
    public static final String PICTURE_LIKED = "picture_liked";
    public static final String EXP_COMMENTED = "exp_commented";
    public static final String REPLY_EXP_COMMENT = "reply_exp_comment";
    public static final String USER_LIKED = "homepage_liked";

    /**
     * Must be non-null before getAdapterType is called, because a switch on a null String throws
     * NullPointerException.
     */
    private String type;
    private InternalMessageV3DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InternalMessageV3DataBean getData() {

        return data;
    }

    public void setData(InternalMessageV3DataBean data) {
        this.data = data;
    }

    // Maps the message type to its list item view type; -1 for unknown types
    public int getAdapterType() {
        // Stays -1 for any string without a case. The 24 cases use distinct codes that cover 401
        // to 424 with no gaps.
        int type = -1;
        switch (this.type) {
            // The three EXP_COMMENT_APPROVED, EXP_COMMENTED and REPLY_EXP_COMMENT types take 401
            // to 403, so the article codes here start at 404.
            case EXP_COMMENT_APPROVED:
                type = 401;
                break;
            case EXP_COMMENTED:
                type = 402;
                break;
            case REPLY_EXP_COMMENT:
                type = 403;
                break;
            // Takes 423 here rather than the 401 it has in MessageRemindingContentBean.
            case COOPERATOR_COMMENTED:
                type = 423;
                break;
            case ARTICLE_APPROVED:
                type = 404;
                break;
            case ARTICLE_COMMENTED:
                type = 406;
                break;
            case ARTICLE_REWARDED:
                type = 408;
                break;
            case COMMENT_APPROVED:
                type = 405;
                break;
            case COMMENT_COMMENTED:
                type = 407;
                break;
            case AT_COMMENT:
                type = 409;
                break;
            case NOTE_APPROVED:
                type = 411;
                break;
            case NOTE_COMMENTED:
                type = 413;
                break;
            case NOTE_COMMENT_APPROVED:
                type = 412;
                break;
            case NOTE_COMMENT_REPLIED:
                type = 414;
                break;
            case BOOKMARK_ARTICLE:
                type = 416;
                break;
            case BOOKMARK_APPROVED_COMMENT:
                type = 420;
                break;
            case BOOKMARK_COMMENTED:
                type = 418;
                break;
            case BOOKMARK_AT_COMMENT:
                type = 421;
                break;
            case BOOKMARK_REPLAY_COMMENT:
                type = 419;
                break;
            case BOOKMARK_SUBSCRIBED:
                type = 417;
                break;
            case BOOKMARK_SUBMIT_ARTICLE:
                type = 422;
                break;
            case AT_ARTICLE_DESCRIPTION:
                type = 410;
                break;
            case PICTURE_LIKED:
                type = 424;
                break;
            case USER_LIKED:
                type = 415;
                break;
            default:
                break;
        }
        return type;
    }

    public boolean isFolder() {
        // The && short-circuits on null data before getFolder_status is called. TextUtils.isEmpty
        // is true for a null or zero-length string, so both of those cases return false.
        return data != null && !TextUtils.isEmpty(data.getFolder_status());
    }
}
