/*
 * Describes what a reminder message contains: a type string compared against the constants
 * declared here, and a DataBean payload whose filled fields depend on that type. getAdapterType
 * turns the type into an integer view code, or -1 when the type is unknown, so type must be set
 * before it is called. DataBean groups references to common beans (comment, video card, note,
 * bookmark, user) with a status code. ClickBean is a title and url pair referenced from DataBean.
 */
package com.bralalix.newstudios.bean;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.FavfolderInfoBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.bean.NoteCommentBean;
import com.ns.module.common.bean.VideoCardBean;

public class MessageRemindingContentBean {

    /**
     * Matched in getAdapterType by exact, case-sensitive String equality. Many of the same strings
     * appear again in MessageV3Bean, but that class assigns them different codes.
     */
    public static final String SYSTEM = "system";
    public static final String ARTICLE_APPROVED = "article_approved"; // XXX 赞了你的视频
    public static final String COMMENT_APPROVED = "comment_approved"; // XXX 赞了你的评论
    public static final String ARTICLE_COLLECTED = "article_collected"; // XXX 收藏了你的视频
    public static final String USER_FOLLOWED = "user_followed"; // XXX 新关注了你
    public static final String COOPERATOR_COMMENTED = "cooperator_commented"; //xxx 评论了你引用的视频
    public static final String COMMENT_COMMENTED = "comment_commented"; // XXX 评论了你在 XXX 的视频
    public static final String ARTICLE_REWARDED = "article_rewarded";//有人打赏了你的视频 "xx打赏了你参与的视频XXX"
    public static final String ARTICLE_COMMENTED = "article_commented";//有人点评了你的视频。有人评论了你的视频 "xx评论了你参与的视频XXX" "xx点评了你的视频XXX" "xx评论了你的视频XXX"
    public static final String ARTICLE_TEAM_APPLY = "article_team_apply"; // xxx申请加入团队 需要审核
    public static final String ARTICLE_TEAM_INVITE = "article_team_invite"; // 有人邀请xx参与团队
    public static final String AT_COMMENT = "article_commented_at";//有人评论中提到了你
    public static final String AT_ARTICLE_DESCRIPTION="article_content_at";
    public static final String NOTE_APPROVED="note_approved";
    public static final String NOTE_COMMENTED="note_commented";
    public static final String NOTE_COMMENT_REPLIED="note_comment_replied";
    public static final String NOTE_COMMENT_APPROVED="note_comment_approved";
    public static final String BOOKMARK_APPROVED_COMMENT="fav_folder_comment_approved";
    public static final String BOOKMARK_COMMENTED="fav_folder_commented";
    public static final String BOOKMARK_AT_COMMENT="fav_folder_commented_at";
    public static final String BOOKMARK_REPLAY_COMMENT="reply_fav_folder_comment";
    public static final String BOOKMARK_ARTICLE="favfolder_collected_article";
    public static final String BOOKMARK_SUBSCRIBED="subscribed_favfolder";

    /**
     * Must be non-null before getAdapterType runs, because a switch on a null String throws
     * NullPointerException.
     */
    private String type;
    /**
     * Only some fields of the payload are filled, depending on type.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    // Maps the message type to its list item view type; -1 for unknown types
    public int getAdapterType() {
        // Starts at -1, so any string that matches no case keeps that value. For example,
        // "note_approved" hits NOTE_APPROVED and returns 410, while "Note_Approved" matches
        // nothing and returns -1.
        int type = -1;
        // Each of the 23 constants above has exactly one case, and the codes are distinct and
        // cover 401 to 423 with no gaps, so the code alone identifies the type. The order of the
        // cases does not matter, because a String switch matches by equality.
        switch (this.type) {
            // COOPERATOR_COMMENTED takes 401 here but 423 in MessageV3Bean, so codes from the two
            // classes must not be mixed.
            case COOPERATOR_COMMENTED:
                type = 401;
                break;
            case ARTICLE_APPROVED:
                type = 402;
                break;
            case ARTICLE_COMMENTED:
                type = 405;
                break;
            case ARTICLE_REWARDED:
                type = 407;
                break;
            case COMMENT_APPROVED:
                type = 404;
                break;
            case ARTICLE_COLLECTED:
                type = 403;
                break;
            case COMMENT_COMMENTED:
                type = 406;
                break;
            case USER_FOLLOWED:
                type = 420;
                break;
            case ARTICLE_TEAM_APPLY:
                type = 423;
                break;
            case ARTICLE_TEAM_INVITE:
                type = 422;
                break;
            case AT_COMMENT:
                type = 408;
                break;
            case NOTE_APPROVED:
                type= 410;
                break;
            case NOTE_COMMENTED:
                type= 412;
                break;
            case NOTE_COMMENT_APPROVED:
                type= 411;
                break;
            case NOTE_COMMENT_REPLIED:
                type= 413;
                break;
            case BOOKMARK_ARTICLE:
                type= 414;
                break;
            case BOOKMARK_APPROVED_COMMENT:
                type = 418;
                break;
            case BOOKMARK_COMMENTED:
                type = 416;
                break;
            case BOOKMARK_AT_COMMENT:
                type = 419;
                break;
            case BOOKMARK_REPLAY_COMMENT:
                type = 417;
                break;
            case BOOKMARK_SUBSCRIBED:
                type = 415;
                break;
            case AT_ARTICLE_DESCRIPTION:
                type = 409;
                break;
            // SYSTEM has no counterpart among the MessageV3Bean constants and takes 421 here.
            case SYSTEM:
                type = 421;
                break;
            // Unmatched strings leave type at its initial -1.
            default:
                break;
        }
        return type;
    }

    /**
     * Payload container; getAdapterType never reads it, so which fields are non-null depends only
     * on the message type.
     */
    public static class DataBean {
        /**
         * These three codes share the values 0, 1 and 2 that the status comment below describes,
         * so status can be compared against them directly.
         */
        public static final int ACTION_TEAM = 0;
        public static final int ACTION_TEAM_AGREE = 1;
        public static final int ACTION_TEAM_DECLINE = 2;
        private long id;
        private ClickBean click;
        private CommentBean comment;
        private VideoCardBean article;
        private NoteBean note;
        private String role_str;
        private FetchUserInfo user;
        private String content;
        /**
         * An int that was never set defaults to 0, which equals ACTION_TEAM.
         */
        private int status; // 操作状态 0：未操作  1：已同意 2：已拒绝
        /**
         * fav_folder and favfolder are separate fields of the same BookmarkBean type, each with
         * its own accessors, so reading one never falls back to the other.
         */
        private BookmarkBean fav_folder;
        private FavfolderInfoBean favfolder_info;
        private BookmarkBean favfolder;
        private NoteCommentBean note_comment;
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public ClickBean getClick() {
            return click;
        }

        public void setClick(ClickBean click) {
            this.click = click;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public VideoCardBean getArticle() {
            return article;
        }

        public void setArticle(VideoCardBean article) {
            this.article = article;
        }

        public String getRole_str() {
            return role_str;
        }

        public void setRole_str(String role_str) {
            this.role_str = role_str;
        }

        public FetchUserInfo getUser() {
            return user;
        }

        public void setUser(FetchUserInfo user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public BookmarkBean getFav_folder() {
            return fav_folder;
        }

        public void setFav_folder(BookmarkBean fav_folder) {
            this.fav_folder = fav_folder;
        }

        public FavfolderInfoBean getFavfolder_info() {
            return favfolder_info;
        }

        public void setFavfolder_info(FavfolderInfoBean favfolder_info) {
            this.favfolder_info = favfolder_info;
        }

        public BookmarkBean getFavfolder() {
            return favfolder;
        }

        public void setFavfolder(BookmarkBean favfolder) {
            this.favfolder = favfolder;
        }

        public NoteBean getNote() {
            return note;
        }

        public void setNote(NoteBean note) {
            this.note = note;
        }

        public NoteCommentBean getNote_comment() {
            return note_comment;
        }

        public void setNote_comment(NoteCommentBean note_comment) {
            this.note_comment = note_comment;
        }
    }

    /**
     * Plain title and url pair, referenced from DataBean.click.
     */
    public static class ClickBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
