/*
 * String constants used as keys and values for locally cached data. They cover privacy, article
 * count, user tags, guest tag defaults, the chat follow guide and auto-next, plus two sets of
 * creator role values: an older set and a v2 set.
 */
package com.ns.module.common.utils;

public class AppConstants {

    /*
     * sp 数据缓存
     * */
    public static final String USER_PRIVACY = "user_privacy";
    /**
     * The prefix and suffix are joined at compile time into one key string, so changing either
     * part changes the stored key and values saved under the old key are no longer found.
     */
    public static final String USER_DETAIL_ARTICLE_COUNT = "com.bralalix.newstudios" + ".main.userDetail.ArticleCount";
    public static final String ROLE_TYPE_KEY = "creator_type";
    //个人
    public static final String ROLE_TYPE_PERSON = "person";
    //商家
    public static final String ROLE_TYPE_COMPANY = "company";
    //品牌
    public static final String ROLE_TYPE_BRAND = "brand";

    public static final String USER_TAG_V2 = "com.bralalix.newstudios" + ".usertag.v2.UserTagV2Util";

    /*游客标签，默认数据*/
    public static final String USER_TAG_V2_GUEST = "com.bralalix.newstudios" + ".usertag.v2.UserTagV2Util.guest";

    //IM关注引导
    public static final String IM_FOLLOW_GUIDE = "om.bralalix.newstudios.main" + ".message.MessageChatActivity:follow_guide";
    public static final String ARTICLE_AUTO_NEXT_ENABLE = "article_auto_next_enable";

    //角色v2
    public static final String CREATOR_TYPE_PERSON_V2 = "creators";
    public static final String CREATOR_TYPE_COMPANY_V2 = "enterprises";
    public static final String CREATOR_TYPE_BRAND_V2 = "brands";

}
