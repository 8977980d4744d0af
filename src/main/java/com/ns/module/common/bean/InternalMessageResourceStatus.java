/*
 * Groups string constants for internal-message resources: status values for each resource kind
 * and, in ResourceType, type names. Every kind has "normal" and "deleted"; only article, note and
 * bookmark also have "private".
 */
package com.ns.module.common.bean;

public class InternalMessageResourceStatus {
    public static class ArticleResourceStatus{
        public static final String ARTICLE_NORMAL = "normal";
        public static final String ARTICLE_PRIVATE = "private";
        public static final String ARTICLE_DELETED = "deleted";
    }

    public static class CommentStatus{
        public static final String COMMENT_NORMAL = "normal";
        public static final String COMMENT_DELETED = "deleted";
    }

    public static class UserResourceStatus{
        public static final String USER_NORMAL = "normal";
        public static final String USER_DELETED = "deleted";
    }

    public static class NoteResourceStatus{
        public static final String NOTE_NORMAL = "normal";
        public static final String NOTE_PRIVATE = "private";
        public static final String NOTE_DELETED = "deleted";
    }

    public static class BookmarkResourceStatus{
        public static final String BOOKMARK_NORMAL = "normal";
        public static final String BOOKMARK_PRIVATE = "private";
        public static final String BOOKMARK_DELETED = "deleted";
    }

    public static class ExpResourceStatus{
        public static final String EXP_NORMAL = "normal";
        public static final String EXP_DELETED = "deleted";
    }
    
    /**
     * These hold the same literals as the nested classes, so checks against either set give the
     * same result. Compare with equals, since strings built at runtime are generally not the same
     * instances as these constants.
     */
    public static final String NORMAL = "normal";
    public static final String PRIVATE_TYPE = "private";
    public static final String DELETED = "deleted";
    
    /**
     * Type names form a separate set from the status values above; comment and user have status
     * classes but no entry here.
     */
    public static class ResourceType{
        public static final String ARTICLE = "article";
        public static final String NOTE= "note";
        public static final String BOOKMARK = "bookmark";
        public static final String EXP = "exp";
    }
    
    
}
