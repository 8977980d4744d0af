/*
 * The common base for entries in a follow feed, with a timestamp, a type string and the acting
 * user's creator card. The nested Type class gathers the string values the type field is compared
 * against, and subclasses add the payload for a particular type.
 */
package com.ns.module.common.bean;

public class BaseFollowBody {

    public static final class Type {
        /**
         * These are plain string constants, so they can be compared with type only through equals,
         * not ==, when the string comes from parsed data.
         */
        public static final String TYPE_ADD_NOTE = "add_note";
        public static final String TYPE_LIKE_NOTE = "like_note";
        public static final String TYPE_EDITOR_RECOMMEND = "editor_recommend";
        public static final String TYPE_RECOMMEND_CREATORS = "recommend_creators";
        public static final String TYPE_RANK = "rank";
        public static final String TYPE_HAILANG = "hailang";
        public static final String TYPE_JINQUE = "jinque";
        public static final String TYPE_ADD_EXP = "add_exp";
        public static final String TYPE_BOOKMARK_NEW_ARTICLE = "bookmark_new_article";
        public static final String TYPE_APPROVE_ARTICLE = "approve_article";
        public static final String TYPE_PUBLISH_ARTICLE = "publish_article";
        public static final String TYPE_PRIVATE_TO_PUBLIC_ARTICLE = "private_to_public_article";
        public static final String TYPE_LIKE_PICTURE = "like_picture";
        public static final String TYPE_CREATIVE_RECOMMEND = "creative_recommend";//创意推荐
        public static final String TYPE_CATEGORY_RECOMMEND = "category_recommend"; //专题推荐

    }

    private long addtime;
    /**
     * Expected to hold one of the Type constants. It defaults to null if the data leaves it out.
     */
    private String type;

    private CreatorCardBean user;


    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public CreatorCardBean getUser() {
        return user;
    }

    public void setUser(CreatorCardBean user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
