/*
 * Holds the payload of one internal message: a message record carrying addtime, then one group of
 * fields for each target kind (folder, note, article and exp). Each group has the comment, the
 * comment it refers to, the target object, three status strings and a flag saying whether the
 * receiver liked the comment. A user and a picture follow, with one status each. The class only
 * stores and returns values; nothing here checks that a group is complete, that only one group is
 * filled, or that a status string takes a known value. The accessors are generated from snake_case
 * field names, which yields names such as isIs_folder_comment_receiver_liked.
 */
package com.ns.module.common.bean;

public class InternalMessageV3DataBean {
    private InternalMessageV3MessageBean message;
    /**
     * Primitive booleans default to false, so an unset flag cannot be told apart from an explicit
     * false.
     */
    private boolean is_folder_comment_receiver_liked;

    /**
     * The folder group uses CommentBean for both its comment and the referenced comment, with a
     * BookmarkBean as the folder itself.
     */
    private CommentBean folder_comment;
    private CommentBean folder_refer_comment;
    private BookmarkBean folder;

    /**
     * The status fields are unchecked strings that stay null until set, so callers must handle
     * null before comparing them.
     */
    private String folder_status;
    private String folder_comment_status;
    private String folder_refer_comment_status;//收藏夹评论中关联的评论状态

    private boolean is_note_comment_receiver_liked;
    /**
     * Note comments use InternalMessageV3NoteCommentBean, not the CommentBean used by the folder,
     * article and exp groups, so code that treats comments generically has to branch for notes.
     */
    private InternalMessageV3NoteCommentBean note_comment;
    private InternalMessageV3NoteCommentBean note_refer_comment;
    private NoteBean note;

    /**
     * The note statuses follow the same pattern as the folder group: one each for the comment, the
     * referenced comment and the note.
     */
    private String note_comment_status;
    private String note_refer_comment_status;//笔记评论中关联的评论状态,
    private String note_status;

    /**
     * This is the only flag that is not a receiver-liked flag; its getter and setter sit after the
     * picture accessors instead of with the article group.
     */
    private boolean is_article_team_user;
    private boolean is_article_comment_receiver_liked;
    private CommentBean article_comment;
    private CommentBean article_refer_comment;
    /**
     * The article target is typed as VideoCardBean rather than as a dedicated article type.
     */
    private VideoCardBean article;

    /**
     * The article group has the same three statuses as the other groups.
     */
    private String article_comment_status;
    private String article_refer_comment_status;
    private String article_status;

    private boolean is_exp_comment_receiver_liked;
    private CommentBean exp_comment;
    private CommentBean exp_refer_comment;
    /**
     * The exp target is a FollowBodyExpBean, while its two comments use CommentBean.
     */
    private FollowBodyExpBean exp;

    private String exp_comment_status;
    private String exp_refer_comment_status;
    private String exp_status;
    /**
     * user and picture each have a status and an object but no comment, referenced comment or
     * liked flag.
     */
    private String user_status;
    private String picture_status;
    private CreatorCardBean user;
    /**
     * picture is a SearchPictureBean and user a CreatorCardBean; both stay null unless set.
     */
    private SearchPictureBean picture;

    public InternalMessageV3MessageBean getMessage() {
        return message;
    }

    /**
     * The field's is_ prefix combined with the boolean getter convention produces the doubled
     * isIs_ name.
     */
    public boolean isIs_folder_comment_receiver_liked() {
        return is_folder_comment_receiver_liked;
    }

    public CommentBean getFolder_comment() {
        return folder_comment;
    }

    public CommentBean getFolder_refer_comment() {
        return folder_refer_comment;
    }

    public BookmarkBean getFolder() {
        return folder;
    }

    public String getFolder_status() {
        return folder_status;
    }

    public String getFolder_comment_status() {
        return folder_comment_status;
    }

    public String getFolder_refer_comment_status() {
        return folder_refer_comment_status;
    }

    public boolean isIs_note_comment_receiver_liked() {
        return is_note_comment_receiver_liked;
    }

    /**
     * Returns InternalMessageV3NoteCommentBean, unlike getFolder_comment, getArticle_comment and
     * getExp_comment, which return CommentBean.
     */
    public InternalMessageV3NoteCommentBean getNote_comment() {
        return note_comment;
    }

    public InternalMessageV3NoteCommentBean getNote_refer_comment() {
        return note_refer_comment;
    }

    public NoteBean getNote() {
        return note;
    }

    public String getNote_comment_status() {
        return note_comment_status;
    }

    public String getNote_refer_comment_status() {
        return note_refer_comment_status;
    }

    public String getNote_status() {
        return note_status;
    }

    public boolean isIs_article_comment_receiver_liked() {
        return is_article_comment_receiver_liked;
    }

    public CommentBean getArticle_comment() {
        return article_comment;
    }

    public CommentBean getArticle_refer_comment() {
        return article_refer_comment;
    }

    public VideoCardBean getArticle() {
        return article;
    }

    public String getArticle_comment_status() {
        return article_comment_status;
    }

    public String getArticle_refer_comment_status() {
        return article_refer_comment_status;
    }

    public String getArticle_status() {
        return article_status;
    }

    public boolean isIs_exp_comment_receiver_liked() {
        return is_exp_comment_receiver_liked;
    }

    public CommentBean getExp_comment() {
        return exp_comment;
    }

    public CommentBean getExp_refer_comment() {
        return exp_refer_comment;
    }

    public FollowBodyExpBean getExp() {
        return exp;
    }

    public String getExp_comment_status() {
        return exp_comment_status;
    }

    public String getExp_refer_comment_status() {
        return exp_refer_comment_status;
    }

    public String getExp_status() {
        return exp_status;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getPicture_status() {
        return picture_status;
    }

    public CreatorCardBean getUser() {
        return user;
    }

    public SearchPictureBean getPicture() {
        return picture;
    }

    /**
     * Placed last among the getters although its field is declared with the article group; the
     * order has no effect on behaviour.
     */
    public boolean isIs_article_team_user() {
        return is_article_team_user;
    }

    /**
     * Every setter stores the reference as given, so later changes to a passed object show through
     * the getters.
     */
    public void setMessage(InternalMessageV3MessageBean message) {
        this.message = message;
    }

    public void setIs_folder_comment_receiver_liked(boolean is_folder_comment_receiver_liked) {
        this.is_folder_comment_receiver_liked = is_folder_comment_receiver_liked;
    }

    public void setFolder_comment(CommentBean folder_comment) {
        this.folder_comment = folder_comment;
    }

    public void setFolder_refer_comment(CommentBean folder_refer_comment) {
        this.folder_refer_comment = folder_refer_comment;
    }

    public void setFolder(BookmarkBean folder) {
        this.folder = folder;
    }

    public void setFolder_status(String folder_status) {
        this.folder_status = folder_status;
    }

    public void setFolder_comment_status(String folder_comment_status) {
        this.folder_comment_status = folder_comment_status;
    }

    public void setFolder_refer_comment_status(String folder_refer_comment_status) {
        this.folder_refer_comment_status = folder_refer_comment_status;
    }

    /**
     * The setters follow a slightly different order from the field declarations; the order has no
     * effect on what they store.
     */
    public void setNote_refer_comment(InternalMessageV3NoteCommentBean note_refer_comment) {
        this.note_refer_comment = note_refer_comment;
    }

    public void setIs_note_comment_receiver_liked(boolean is_note_comment_receiver_liked) {
        this.is_note_comment_receiver_liked = is_note_comment_receiver_liked;
    }

    public void setNote_comment(InternalMessageV3NoteCommentBean note_comment) {
        this.note_comment = note_comment;
    }

    public void setNote(NoteBean note) {
        this.note = note;
    }

    public void setNote_comment_status(String note_comment_status) {
        this.note_comment_status = note_comment_status;
    }

    public void setNote_refer_comment_status(String note_refer_comment_status) {
        this.note_refer_comment_status = note_refer_comment_status;
    }

    public void setNote_status(String note_status) {
        this.note_status = note_status;
    }

    public void setIs_article_comment_receiver_liked(boolean is_article_comment_receiver_liked) {
        this.is_article_comment_receiver_liked = is_article_comment_receiver_liked;
    }

    public void setArticle_comment(CommentBean article_comment) {
        this.article_comment = article_comment;
    }

    public void setArticle_refer_comment(CommentBean article_refer_comment) {
        this.article_refer_comment = article_refer_comment;
    }

    public void setArticle(VideoCardBean article) {
        this.article = article;
    }

    public void setArticle_comment_status(String article_comment_status) {
        this.article_comment_status = article_comment_status;
    }

    public void setArticle_refer_comment_status(String article_refer_comment_status) {
        this.article_refer_comment_status = article_refer_comment_status;
    }

    public void setArticle_status(String article_status) {
        this.article_status = article_status;
    }

    public void setIs_exp_comment_receiver_liked(boolean is_exp_comment_receiver_liked) {
        this.is_exp_comment_receiver_liked = is_exp_comment_receiver_liked;
    }

    public void setExp_comment(CommentBean exp_comment) {
        this.exp_comment = exp_comment;
    }

    public void setExp_refer_comment(CommentBean exp_refer_comment) {
        this.exp_refer_comment = exp_refer_comment;
    }

    public void setExp(FollowBodyExpBean exp) {
        this.exp = exp;
    }

    public void setExp_comment_status(String exp_comment_status) {
        this.exp_comment_status = exp_comment_status;
    }

    public void setExp_refer_comment_status(String exp_refer_comment_status) {
        this.exp_refer_comment_status = exp_refer_comment_status;
    }

    public void setExp_status(String exp_status) {
        this.exp_status = exp_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setPicture_status(String picture_status) {
        this.picture_status = picture_status;
    }

    public void setUser(CreatorCardBean user) {
        this.user = user;
    }

    public void setPicture(SearchPictureBean picture) {
        this.picture = picture;
    }

    public void setIs_article_team_user(boolean is_article_team_user) {
        this.is_article_team_user = is_article_team_user;
    }
}
