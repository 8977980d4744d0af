/*
 * Sends user-interaction events to two reporting channels, a statistics reporter and an analytics
 * reporter, and rewrites share and tracking links by adding or replacing query parameters. Each
 * track method creates one EventBuilder, names it with event(...), adds fields and ends with
 * send(). newEventBuilder writes both channels, while createEventBuilder(false, true) writes only
 * the statistics channel. putMapped stores one value under a different key per channel, and
 * putSplit stores one key with a different value per channel. Shared helpers turn beans and the
 * MagicSession user into category names, follow flags, author ids and status labels. init sets up
 * both reporters from a Context and the app channel.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.BookmarkDetailListResult;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.dorrono.libs.vmshare.SharePlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 埋点事件上报
 */
public class StatisticsManager {
    /**
     * Page and source labels that callers pass into fields such as "from", "name" or
     * "positionFrom". The track methods accept any string, so these constants only keep the
     * reported values consistent across call sites.
     */
    public static final String SHOTLAB_ARTIST_LIST = "Shotlab签约艺术家list";
    public static final String CREATOR_LIST = "创作人列表";
    public static final String COMPANY_LIST = "机构列表";
    public static final String BRAND_LIST = "品牌列表";
    public static final String PUSH = "push";
    public static final String UNIVERSAL_LINK = "Universal Link";
    public static final String SEARCH_PICTURE_DETAIL = "画面详情页";
    public static final String MAIN_TAB_HOME = "首页";
    public static final String MAIN_TAB_DISCOVERY = "发现";
    /**
     * MAIN_TAB_ACADEMY and MAIN_TAB_SHORTS hold the same label, so an event built from either
     * constant reports an identical value and the two can't be told apart downstream.
     */
    public static final String MAIN_TAB_ACADEMY = "竖屏";
    public static final String MAIN_TAB_MESSAGE = "消息";
    public static final String MAIN_TAB_ME = "我的";
    public static final String MAIN_TAB_NOTE = "手记";
    public static final String MAIN_TAB_SHORTS = "竖屏";

    public static final String IM_DETAIL = "聊天详情";
    public static final String MESSAGE_REMIND = "消息提醒";

    public static final String FOLLOWER_LIST = "粉丝列表";
    public static final String FOLLOWEE_LIST = "关注人列表";

    public static final String VIDEO_PLAYER = "播放器";
    public static final String OTHER_VIDEO_LIST = "内容推荐卡片";

    public static final String COMMENT_AVATART = "评论头像";
    public static final String CHOOSE_RESOLUTION_DOWNLOAD = "选择清晰度下载";

    public static final String USER_PAGE_MINE = "个人主页";
    public static final String USER_PAGE_OTHER = "创作人主页";
    public static final String SEARCH_LIST = "搜索列表";

    public static final String PLAY_HISTORY_LIST = "播放历史";
    public static final String COLLECTION_LIST = "收藏列表";
    public static final String PRIVATE_LIST = "私密视频列表";
    public static final String DOWNLOAD_LIST = "下载列表";
    public static final String UPLOAD_LIST = "上传列表";
    public static final String VIDEO_DETAIL = "作品详情页";
    public static final String VIDEO_DETAIL_CREATOR = "作品详情页 (创作人)";
    public static final String VIDEO_DETAIL_MORE = "作品详情页 (查看更多)";
    /**
     * Contains a %s placeholder and is filled with String.format before use; for example
     * String.format(VIDEO_LIST, "X") gives "作品列表-X".
     */
    public static final String VIDEO_LIST = "作品列表-%s";
    public static final String PORTFOLIO_DETAIL = "专辑详情";
    public static final String BOOKMARKS_DETAIL = "收藏夹详情页";
    public static final String BOOKMARK_RECOMMEND = "收藏夹广场";
    public static final String USER_PAGE_START_CHAT = "联系合作";
    public static final String USER_PAGE_TAB_COOPERATE_BRAND = "合作品牌";
    public static final String USER_PAGE_TAB_COOPERATE_CREATOR = "合作创作人";
    public static final String USER_PAGE_TAB_COOPERATE_COMMENT = "合作评价";
    public static final String USER_PAGE_TAB_ADD_AWARD = "获奖信息";
    public static final String USER_PAGE_TAB_PERSONAL_INFO = "资料";
    public static final String NOTE_DETAIL = "手记详情页";
    public static final String MESSAGE_CHAT_DETAIL = "私信详情页";
    public static final String MESSAGE_CHAT_LIST = "私信列表";
    public static final String MESSAGE_CHAT_COOPERATE = "私信合作创作人";
    public static final String ME_FRAGMENT = "“我的”页面";
    public static final String FOLLOW_FEED_APPROVE = "喜欢作品";
    public static final String FOLLOW_FEED_PUBLISH = "发布作品";

    public static final String UPLOAD_VIDEO_FORM = "视频上传表单";
    public static final String UPLOAD_NOTIFICATION = "上传结果提示";
    public static final String UPLOAD_PRIVATE_VIDEO = "上传私密视频";
    public static final String UPLOAD_PICK_VIDEO = "视频文件选择";
    /**
     * The column templates end with the same labels that GRID and LINEAR hold. For example,
     * String.format(LINEAR_CARD_LIST, "首页") gives "首页-单列", and GRID_CARD_LIST with the same
     * argument gives "首页-双列".
     */
    public static final String LINEAR_CARD_LIST = "%s-单列";
    public static final String GRID_CARD_LIST = "%s-双列";
    /**
     * Home and shorts templates put the tab name after a fixed prefix.
     * String.format(MAIN_TAB_CARD_LIST, "推荐") gives "首页-推荐", which is the same value
     * trackHomePageSwitch hard-codes as its from.
     */
    public static final String MAIN_TAB_CARD_LIST = "首页-%s";
    public static final String MAIN_RECOMMEND_CREATORS = "首页-%s-插入推荐";
    public static final String MAIN_SHORTS_TAB_CARD_LIST = "竖屏-%s";
    public static final String MAIN_FOLLOW_RECOMMEND_CREATORS = "首页-关注-初始推荐";
    public static final String NOTE_LIST_ME = "我的手记";


    /**
     * Tab labels for a user page. userPageName joins one of them to the page prefix, e.g.
     * userPageName(true, USER_PAGE_TAB_ARTICLE_OPEN) gives "个人主页-作品-公开".
     */
    public static final String USER_PAGE_TAB_ARTICLE_OPEN = "作品-公开";
    public static final String USER_PAGE_TAB_ARTICLE_HIDE = "作品-隐藏";
    public static final String USER_PAGE_TAB_ARTICLE_ONLY_SHARE = "作品-仅分享";
    public static final String USER_PAGE_TAB_ARTICLE_PRE_PUBLISH = "作品-定时发布";
    public static final String USER_PAGE_TAB_NOTE = "手记";
    public static final String USER_PAGE_TAB_PORTFOLIO = "专辑";
    public static final String USER_PAGE_TAB_BOOKMARK_IN = "收藏夹-被收录的";
    public static final String USER_PAGE_TAB_BOOKMARK_CREATE = "收藏夹-创建";
    public static final String USER_PAGE_TAB_BOOKMARK_SUBSCRIBED = "收藏夹-订阅";
    public static final String USER_PAGE_TAB_BOOKMARK_MUSE_ARTICLE = "收藏夹-灵感视频";

    /**
     * The LIKE_INTERNAL labels extend USER_PAGE_TAB_LIKE with a dash and a sub-tab, following the
     * same "parent-child" shape that categoryNames uses for categories.
     */
    public static final String USER_PAGE_TAB_LIKE = "喜欢";
    public static final String USER_PAGE_TAB_LIKE_INTERNAL_PICTURE = "喜欢-画面";
    public static final String USER_PAGE_TAB_LIKE_INTERNAL_NOTE = "喜欢-手记";
    public static final String USER_PAGE_TAB_LIKE_INTERNAL_ARTICLE = "喜欢-作品";

    public static final String NOTE2_TOPIC_DETAIL = "手记话题页";
    public static final String NOTE2_TOPIC_WEEK = "手记-本周话题";
    public static final String NOTE2_TOPIC_PICK = "手记-专栏";
    public static final String NOTE2_TOPIC_HOT = "手记-热点话题";
    public static final String NOTE2_FOLLOWED_TOPIC = "关注的话题";

    public static final String GRID = "双列";
    public static final String LINEAR = "单列";

    /**
     * Labels for where a jump to the VIP page was started. They fit the from argument of
     * trackJumpToVip, trackJumpToVipDefault and trackJumpToVipDetail, which send the value
     * unchanged.
     */
    public static final String JUMP_TO_VIP_ME_VIP_VIEW = "“我的”页面开通会员";
    public static final String JUMP_TO_VIP_ME_VIP_TIPS = "”我的“页面红色提示";
    public static final String JUMP_TO_VIP_ME_RENEWAL = "”我的“页面续费";
    public static final String JUMP_TO_VIP_ME_VIP_CENTER = "“我的”页面会员中心";
    public static final String JUMP_TO_VIP_ME_USERNAME = "“我的”页面vip身份";
    public static final String JUMP_TO_VIP_NICKNAME = "昵称后会员icon";
    public static final String JUMP_TO_VIP_ALERT = "弹窗";
    public static final String JUMP_TO_VIP_MESSAGE_LIST = "私信列表红色提示";
    public static final String JUMP_TO_VIP_MAIN = "首页弹窗";
    public static final String JUMP_TO_VIP_EMPTY_LIST = "空列表提示";
    public static final String BANNER = "banner";

    private static final String TAG = "StatisticsManager";

    /**
     * Static, so every caller in the process shares one counter. It starts at 0, and nothing in
     * this class reads or changes it.
     */
    public static int sDetailAutoPlayCount;

    /**
     * True only for a non-null list that has at least one element. trackAtUser relies on it to
     * drop events that would carry an empty info list.
     */
    static boolean hasItems(List<String> datas) {
        return datas != null && !datas.isEmpty();
    }

    /**
     * 埋点登录点击
     */
    public static void trackLoginClick(LoginFromEvent loginEvent) {
        // Every field comes from loginEvent, so the argument must be non-null. The event's version
        // is reported under "success" and its extra under "message", and all five fields go to
        // both channels.
        newEventBuilder()
                .event("appClickLogin")
                .put("from", loginEvent.getFrom())
                .put("positionFrom", loginEvent.getAction())
                .put("type", loginEvent.getType())
                .put("success", loginEvent.getVersion())
                .put("message", loginEvent.getExtra()).send();
    }

    /**
     * A plain pass-through: each argument lands under one key, unchanged, in both channels.
     */
    public static void trackArticleListSort(String keyword, String articleListSortWay, String from) {
        newEventBuilder().event("articleListSort")
                .put("articleListSortWay", articleListSortWay)
                .put("keyword", keyword)
                .put("from", from)
                .send();
    }

    /**
     * The channel argument fills "from" and the from argument fills "positionFrom", so callers
     * must pass them in this order to get the intended keys.
     */
    public static void trackCreateCollect(String channel, String from) {
        newEventBuilder().event("appClickCreateCollect")
                .put("from", channel)
                .put("positionFrom", from)
                .send();
    }

    public static void trackSearchTabClick(String searchWay) {
        newEventBuilder()
                .event("appSearchTabClick")
                .put("name", searchWay).send();
    }

    /**
     * 搜索入口点击
     */
    public static void trackSearchClick(String keyword, String searchCategory, String tabName, String context,
                                        String entrance, String filterConditions) {
        // The six search arguments go under generic keys: category to "type", tab name to "url",
        // context to "from", entrance to "way" and filter conditions to "name". A null argument is
        // passed through as it is.
        newEventBuilder()
                .event("appSearchClick")
                .put("keyword", keyword)
                .put("type", searchCategory).put("url", tabName)
                .put("from", context).put("way", entrance)
                .put("name", filterConditions)
                .send();
    }

    public static void trackDownloadFilter(String keyword, String name, String from) {
        newEventBuilder().event("allowDownloadFilter")
                .put("keyword", keyword)
                .put("name", name)
                .put("from", from)
                .send();
    }

    /**
     * 发送私信
     */
    public static void trackSendButton(String toUid, FetchUserInfo userInfo, String channel, boolean succeed) {
        // followStatusOf returns null, not 0, when userInfo or its user status is missing, so
        // followStatus can reach the event as null.
        Integer followStatus = followStatusOf(userInfo);
        // toUid goes to the statistics channel as the raw string and to the analytics channel as a
        // long, which parseLongOrZero sets to 0 for text that is not a number. userInfo is
        // dereferenced for the letter permission, so it must be non-null here. state is 1 only
        // when that permission equals 2, and success is 1 or 0 from the flag.
        newEventBuilder().event("sendButton")
                .putSplit("toUid", toUid, parseLongOrZero(toUid))
                .put("followStatus", followStatus)
                .put("from", channel)
                .put("state", userInfo.getPrivate_letter_permission() == 2 ? 1 : 0).put("success", succeed ? 1 : 0)
                .send();
    }

    /**
     * articleId and pictureId are stored unchanged in both channels, unlike
     * trackPictureDetailView, which parses the article id for analytics.
     */
    public static void trackPictureDownloadClick(String from, String articleId, long pictureId) {
        newEventBuilder().event("appPictureDownloadClick")
                .put("from", from)
                .put("articleID", articleId)
                .put("aid", pictureId)
                .send();
    }

    public static void trackVipAlertClick(String action) {
        newEventBuilder()
                .event("closeVIPAlert")
                .put("message", action)
                .send();
    }

    public static void trackShowVipAlert(String message, @Deprecated String reserved, String type, String[] categories,
                                         String label, String skuTitle) {
        // The categories array is stored as one value under "category_list". label goes under
        // "title" for statistics and "label" for analytics.
        newEventBuilder()
                .event("showVIPAlert")
                .put("message", message)
                .put("type", type)
                .put("category_list", categories)
                .putMapped("title", "label", label)
                .put("sku_title", skuTitle)
                .send();
    }

    /**
     * The user id is split: the statistics channel keeps the string and analytics gets the parsed
     * long, so "abc" is reported as "abc" and 0.
     */
    public static void trackBadgeDetailView(String userId, String from, String type, String name) {
        newEventBuilder().event("appBadgeDetailView")
                .putSplit("toUid", userId, parseLongOrZero(userId))
                .put("type", type)
                .put("from", from)
                .put("name", name)
                .send();
    }


    /**
     * Uses the same string/long split for toUid as trackBadgeDetailView, and sends content under
     * "from".
     */
    public static void trackBadgeWallView(String userId, String content) {
        newEventBuilder()
                .event("appBadgeWallView")
                .putSplit("toUid", userId, parseLongOrZero(userId))
                .put("from", content).send();
    }

    /**
     * All four filter values go unchanged to both channels under keys named after the filter.
     */
    public static void trackSearchCreatorFilter(String keyword, String category, String location, String userType) {
        newEventBuilder()
                .event("appSearchCreatorFilter")
                .put("keyword", keyword)
                .put("category", category)
                .put("location", location)
                .put("userType", userType)
                .send();
    }

    public static void trackHomeTabFilter(String name, String type) {
        newEventBuilder().event("appHomeTabFilter")
                .put("name", name)
                .put("type", type)
                .send();
    }


    /**
     * Statistics-only, because createEventBuilder(false, true) creates no analytics event. For
     * that reason userid and role_type keep their statistics names, while
     * trackCreatorRecommendShow maps them for analytics.
     */
    public static void trackCreatorRecommendClick(int index, int number, String name, String userId, String roleType,
                                                  int followStatus, String from) {
        createEventBuilder(false, true)
                .event("creatorRecommendClick")
                .put("name", name)
                .put("userid", userId)
                .put("role_type", roleType)
                .put("followStatus", followStatus)
                .put("number", number)
                .put("index", index)
                .put("from", from)
                .send();
    }

    public static void trackCreatorRecommendShow(int index, int number, String name, String userId, String roleType,
                                                 int followStatus, String from) {
        // Both channels are written. userid becomes "toUid" and role_type becomes "occupation" on
        // the analytics side, while the other fields share their keys.
        newEventBuilder()
                .event("creatorRecommendShow")
                .put("name", name)
                .putMapped("userid", "toUid", userId)
                .putMapped("role_type", "occupation", roleType)
                .put("followStatus", followStatus)
                .put("number", number)
                .put("index", index)
                .put("from", from)
                .send();
    }

    /**
     * Returns early only for a null card. authorId gives 0 when the author or its userinfo is
     * missing, so the event is still sent with uploader 0. is_private is turned into the "私密"/"公开"
     * label.
     */
    public static void trackArticleSpeedUp(VideoCardBean cardBean, String from) {
        if (cardBean == null) {
            return;
        }
        newEventBuilder()
                .event("articleSpeedUp")
                .put("articleID", cardBean.getId())
                .put("articleCategory", categoryNames(cardBean.getCategories()))
                .put("duration", cardBean.getDuration())
                .put("isPrivate", cardBean.isIs_private() ? "私密" : "公开")
                .put("articleName", cardBean.getTitle())
                .putMapped("uploaderID", "articleUser", authorId(cardBean))
                .put("from", from)
                .send();
    }

    /**
     * Nothing is sent unless the detail bean, its author and the author's userinfo all exist. The
     * from argument is reported under "name", not "from", and the ids use statistics keys
     * aid/uploaderID and analytics keys articleID/articleUser.
     */
    public static void trackDetailNavigateClick(VideoDetailBean cardBean, String from) {
        if (cardBean == null) {
            return;
        }
        AuthorBean author = cardBean.getAuthor();
        if (author == null) {
            return;
        }
        CreatorCardBean creatorCardBean = author.getUserinfo();
        if (creatorCardBean == null) {
            return;
        }
        long id = creatorCardBean.getId();//上传人id
        long id1 = cardBean.getId();//作品id
        long duration = cardBean.getDuration();//时长
        newEventBuilder()
                .event("appDetailNavigateClick")
                .put("name", from)
                .putMapped("aid", "articleID", id1)//作品id
                .put("articleCategory", categoryNames(cardBean.getCategories()))//分类
                .put("duration", duration)//时长
                .putMapped("title", "articleName", cardBean.getTitle())//标题
                .putMapped("uploaderID", "articleUser", id)//上传人id
                .send();
    }

    /**
     * The viewModule label is sent as "name" to both channels.
     */
    public static void trackMyPageButtonClick(String viewModule) {
        newEventBuilder().event("myPageButtonClick")
                .put("name", viewModule)
                .send();
    }


    /**
     * A null or empty originType drops the event. Otherwise only the statistics channel receives
     * it.
     */
    public static void trackNavView(String originType) {
        if (TextUtils.isEmpty(originType)) {
            return;
        }

        createEventBuilder(false, true)
                .event("navView")
                .put("name", originType)
                .send();
    }

    public static void trackAutoplaySwitchClick(boolean isChecked) {
        // Statistics-only. The boolean switch state is stored as it is under "isOn".
        createEventBuilder(false, true)
                .event("autoplaySwitchButtonClick")
                .put("isOn", isChecked).send();
    }

    public static void trackRateButtonClick(int pagerFrom) {
        // Statistics-only. screenTypeName turns the page code into a screen label, and
        // vipLevelName reads the session user when the event is built, so the reported VIP level
        // is the one current at the time of the click.
        createEventBuilder(false, true)
                .event("rateButtonClick")
                .put("screenType", screenTypeName(pagerFrom))
                .put("vipType", vipLevelName())
                .send();
    }

    /**
     * Same screen and VIP fields as trackRateButtonClick, plus the chosen float rate.
     */
    public static void trackRateSelect(float rate, int pageFrom) {
        createEventBuilder(false, true)
                .event("rateSelect")
                .put("screenType", screenTypeName(pageFrom))
                .put("vipType", vipLevelName())
                .put("rate", rate).send();
    }

    /**
     * Returns early only when the card is null. The author, userinfo and user_status are each
     * optional along the chain.
     */
    public static void trackArticleComment(VideoCardBean cardBean, long detail_time, String pageFrom) {
        if (cardBean == null) {
            return;
        }
        AuthorBean author = cardBean.getAuthor();
        CreatorCardBean creatorCardBean = null;
        if (author != null) {
            creatorCardBean = author.getUserinfo();
        }
        // A missing link anywhere in the chain leaves followStatus at 0. For example,
        // follow_status 2 reaches isFollowStatus as true and is reported as 1, while a missing
        // status is reported as 0.
        int followStatus = 0;
        if (creatorCardBean != null) {
            UserStatusBean userStatusBean = creatorCardBean.getUser_status();
            if (userStatusBean != null) {
                followStatus = userStatusBean.getFollow_status();
            }
        }
        boolean follow = isFollowStatus(followStatus);
        // The uploader id falls back to 0L when no creator card is found, so the event is still
        // sent.
        long id = creatorCardBean == null ? 0L : creatorCardBean.getId();
        // Delegates to the private overload with the fixed label "作品详情页" as from and pageFrom as
        // positionFrom. collectId is null, and the category names come from categoryNames.
        trackArticleComment(categoryNames(cardBean.getCategories()), cardBean.getDuration(), cardBean.getId(),
                null, likeCount(cardBean), detail_time,
                follow ? 1 : 0, id, "作品详情页", pageFrom);
    }

    /**
     * The collection-style entry point. It has no card data, so categories is null, duration, like
     * count, comment count and follow status are 0, and positionFrom is null. Only the ids and
     * from carry real values.
     */
    public static void trackArticleComment(long articleId, String collectId, long uploaderId, String from) {
        trackArticleComment(null, 0L, articleId, collectId, 0L, 0L, 0, uploaderId, from, null);
    }

    /**
     * The single place that builds "articleComment" for both public overloads. Statistics keys
     * cate/aid/uploaderID pair with analytics keys articleCategory/articleID/articleUser, and the
     * remaining fields share their keys.
     */
    private static void trackArticleComment(List<String> categories, long duration, long articleId, String collectId,
                                            long likeNum, long commentNum, int followStatus, long uploaderId,
                                            String from, String positionFrom) {
        newEventBuilder().event("articleComment")
                .putMapped("cate", "articleCategory", categories)
                .put("duration", duration)
                .putMapped("aid", "articleID", articleId)
                .put("collectID", collectId)
                .put("likeNum", likeNum)
                .put("commentNum", commentNum)
                .put("followStatus", followStatus)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .put("from", from)
                .put("positionFrom", positionFrom)
                .send();
    }

    /**
     * Statistics-only. playerOwn is reported as the boolean "isUploader".
     */
    public static void trackPlayerMoreClick(boolean playerOwn) {
        createEventBuilder(false, true)
                .event("clickPlayerMore")
                .put("isUploader", playerOwn)
                .send();
    }

    /**
     * homeAppUrl is stored under "positionFrom" and notePage under "from", in both channels.
     */
    public static void trackAiPageView(String homeAppUrl, String notePage) {
        newEventBuilder().event("appAIPageView")
                .put("positionFrom", homeAppUrl)
                .put("from", notePage)
                .send();
    }

    public static void trackProSearchClick(String keyword) {
        newEventBuilder().event("proSearchClick")
                .put("keyword", keyword)
                .send();
    }

    public static void trackArticleDetailView(VideoDetailBean cardBean, String from, boolean expose,
                                              int followStatus, ArrayList<String> fromPageAttribute,
                                              String keyword, int number, String positionFrom) {
        // The event is dropped when the bean is null, from is empty, or the author or its userinfo
        // is missing. No partial event is sent.
        if (cardBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        AuthorBean author = cardBean.getAuthor();
        if (author == null) {
            return;
        }
        CreatorCardBean creatorCardBean = author.getUserinfo();
        if (creatorCardBean == null) {
            return;
        }

        long uploaderId = creatorCardBean.getId();
        long articleId = cardBean.getId();
        long duration = cardBean.getDuration();
        // expose decides the privacy label: true gives "私密" and false gives "公开". The bean's own
        // privacy flag is not consulted.
        String isPrivate = expose ? "私密" : "公开";
        boolean follow = isFollowStatus(followStatus);
        int intFollow = follow ? 1 : 0;
        // The statistics channel also receives cate, a boolean isFollowed and fromPageAttribute,
        // which analytics never sees. articleCategory and the 0/1 followStatus go to both
        // channels, so statistics carries the category list under two keys. number is reported
        // under "value".
        newEventBuilder().event("articleDetailView")
                .putMapped("aid", "articleID", articleId)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .put("from", from)
                .putStatistics("cate", categoryNames(cardBean.getCategories()))
                .put("duration", duration)
                .put("isPrivate", isPrivate)
                .putStatistics("isFollowed", isFollowStatus(followStatus))
                .putStatistics("fromPageAttribute", fromPageAttribute)
                .put("followStatus", intFollow)
                .putMapped("title", "articleName", cardBean.getTitle())
                .put("keyword", keyword)
                .put("value", number)
                .put("articleCategory", categoryNames(cardBean.getCategories()))
                .put("positionFrom", positionFrom)
                .send();

    }


    /**
     * Returns early for a null card. likeCount reads count_like, or 0 when no count object exists.
     * The like flag is stored as isLiked for statistics and isLike for analytics.
     */
    public static void trackArticleLike(VideoCardBean cardBean, boolean like, String pageFrom, String source) {
        if (cardBean == null) {
            return;
        }
        newEventBuilder().event("articleLike")
                .putMapped("aid", "articleID", cardBean.getId())
                .putMapped("cate", "articleCategory", categoryNames(cardBean.getCategories()))
                .put("duration", cardBean.getDuration())
                .put("likeNum", likeCount(cardBean))
                .putMapped("isLiked", "isLike", like)
                .put("from", pageFrom)
                .put("positionFrom", source)
                .send();
    }


    public static void trackNotePageViewed(long noteId, String title, long userId, int number, String from,
                                           long articleId, String[] categories) {
        // The title goes under "title"/"articleName" and the category array under
        // "category_list"/"articleCategory", so each channel sees its own key for the same value.
        newEventBuilder().event("notePageViewed")
                .put("noteId", noteId)
                .putMapped("title", "articleName", title)
                .put("articleUser", userId)
                .put("number", number)
                .putMapped("aid", "articleID", articleId)
                .putMapped("category_list", "articleCategory", categories)
                .put("from", from)
                .send();
    }

    /**
     * The comment text is sent as it is under "content", and noteName is mapped to
     * "title"/"articleName" in the same way as the other note events.
     */
    public static void trackNoteCommentSend(long noteId, String noteName, long userId, int number, String content, String from) {
        newEventBuilder().event("appNoteComment")
                .put("noteId", noteId)
                .putMapped("title", "articleName", noteName)
                .put("articleUser", userId)
                .put("number", number)
                .put("content", content)
                .put("from", from)
                .send();
    }

    /**
     * Same note identity fields as trackNotePageViewed, without the article and category fields.
     */
    public static void trackNoteShareClick(long noteId, String title, long userId, int number, String from) {
        newEventBuilder().event("noteShareClick")
                .put("noteId", noteId)
                .putMapped("title", "articleName", title)
                .put("articleUser", userId)
                .put("number", number)
                .put("from", from)
                .send();
    }

    public static void trackNoteCardShow(long noteId, String noteName, long userId, String from, long articleId,
                                         String[] categories) {
        // Statistics-only, so the keys stay on the statistics side: title, aid and category_list,
        // with no analytics mapping.
        createEventBuilder(false, true).event("appNoteCardShow")
                .put("noteId", noteId)
                .put("title", noteName)
                .put("articleUser", userId)
                .put("aid", articleId)
                .put("category_list", categories)
                .put("from", from)
                .send();
    }

    public static void trackShowRegister() {
        // Statistics-only, and the event carries only its name.
        createEventBuilder(false, true).event("appShowRegister").send();
    }

    /**
     * The uploader and title use the usual statistics/analytics key pairs, and collectId is passed
     * on as the given string.
     */
    public static void trackContributeClick(String name, long uploaderId, String title, String collectId, long number) {
        newEventBuilder().event("appContributeClick")
                .put("name", name)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .putMapped("title", "articleName", title)
                .put("collectID", collectId)
                .put("number", number)
                .send();
    }

    public static void trackCollectArticleConfirm(VideoCardBean cardBean, String from) {
        // There is no null check, so cardBean must be non-null. isCollected reports FALSE when the
        // collected status is unknown, so "not collected" and "unknown" look the same.
        newEventBuilder().event("appCollectArticleConfirm")
                .put("articleID", cardBean.getId())
                .put("articleName", cardBean.getTitle())
                .put("articleUser", authorId(cardBean))
                .put("articleCategory", categoryNames(cardBean.getCategories()))
                .put("duration", cardBean.getDuration())
                .put("from", from)
                .put("isCollected", isCollected(cardBean))
                .put("allowDownloadType", cardBean.getAllow_download_type())
                .put("isPrivate", cardBean.isIs_private() ? "私密" : "公开")
                .send();

    }

    /**
     * isPrivate arrives as a ready-made label string and is stored as it is, unlike
     * trackCollectSearchView, which converts a boolean.
     */
    public static void trackCollectDetailView(long uploaderId, String title, long collectId, String isPrivate,
                                              long number, String from, String type, String positionFrom) {
        newEventBuilder().event("appCollectDetailView")
                .putMapped("uploaderID", "articleUser", uploaderId)
                .putMapped("title", "articleName", title)
                .put("collectID", collectId)
                .put("isPrivate", isPrivate)
                .put("number", number)
                .put("from", from)
                .put("type", type)
                .put("positionFrom", positionFrom)
                .send();
    }

    /**
     * name carries the sort choice. The other fields repeat the collect identity of
     * trackCollectDetailView.
     */
    public static void trackCollectSort(String name, long userId, String title, long collectId, String isPrivate, long number) {
        newEventBuilder().event("appCollectSort")
                .put("name", name)
                .putMapped("uploaderID", "articleUser", userId)
                .putMapped("title", "articleName", title)
                .put("collectID", collectId)
                .put("isPrivate", isPrivate)
                .put("number", number)
                .send();
    }

    /**
     * Returns early for a null card. It is statistics-only, so aid and cate keep their statistics
     * names, and the select flag goes under "isCollected".
     */
    public static void trackCollectArticle(VideoCardBean cardBean, boolean select, String channel) {
        if (cardBean == null) {
            return;
        }
        createEventBuilder(false, true).event("collectArticle")
                .put("aid", cardBean.getId())
                .put("cate", categoryNames(cardBean.getCategories()))
                .put("isCollected", select)
                .put("from", channel)
                .send();
    }

    public static void trackJumpToVipDefault(String from) {
        // Passes "" as the description, which ends in trackJumpToVipDetail with message "" and a
        // null label and sku title.
        trackJumpToVip(from, "");
    }

    public static void trackJumpToVipDetail(String from, String message, String label, String skuTitle) {
        // label is mapped to "title" for statistics and "label" for analytics. The other fields
        // share their keys in both channels.
        newEventBuilder().event("jumpToVIP")
                .put("from", from)
                .put("message", message)
                .putMapped("title", "label", label)
                .put("sku_title", skuTitle)
                .send();
    }


    public static void trackJumpToVip(String fromKeyword, String description) {
        // Forwards from and description with null label and skuTitle, so those two fields are sent
        // as null.
        trackJumpToVipDetail(fromKeyword, description, null, null);
    }

    /**
     * Returns a boxed Boolean so it can be put as an Object value. It is FALSE when the card or
     * its user_status is null, and otherwise the stored collected flag.
     */
    private static Boolean isCollected(VideoCardBean cardBean) {
        if (cardBean != null) {
            VideoDetailUserStatusBean status = cardBean.getUser_status();
            if (status != null) {
                return status.isIs_collected();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Returns null rather than a number when either the info or its user status is missing.
     * Callers therefore put a null followStatus instead of 0.
     */
    private static Integer followStatusOf(FetchUserInfo userInfo) {
        if (userInfo != null) {
            UserStatusBean status = userInfo.getUser_status();
            if (status != null) {
                return status.getFollow_status();
            }
        }
        return null;
    }

    /**
     * Only codes 1 and 2 count as following. For example, 1 gives true, while 0 and 3 give false.
     * Callers turn the result into 0/1 fields or the boolean isFollowed.
     */
    private static boolean isFollowStatus(int followStatus) {
        return followStatus == 1 || followStatus == 2;
    }

    public static void trackIconClick(int index, int number, String name, String type, String url, String from) {
        // Statistics-only. The clicked icon's position (index) and the total (number) are reported
        // next to its name, type and url.
        createEventBuilder(false, true)
                .event("iconClick")
                .put("name", name)
                .put("type", type)
                .put("url", url)
                .put("index", index)
                .put("number", number)
                .put("from", from)
                .send();
    }

    public static void trackMessageExpand() {
        // Name only, sent to both channels.
        newEventBuilder().event("appMessageExpand").send();
    }

    public static void trackBannerShow(int index, int number, String title, String type, String url, String from) {
        // Statistics-only. realNameStatus is read from the current session user at send time and
        // reported under "realnameType".
        createEventBuilder(false, true)
                .event("bannerShow")
                .put("title", title)
                .put("type", type)
                .put("url", url)
                .put("number", number)
                .put("index", index)
                .put("from", from)
                .put("realnameType", realNameStatus()).send();
    }

    public static void trackNoteTopicViewed(String topicName, String from, String positionFrom, String productId) {
        // from is mapped to "pageFrom"/"from" and productId to "product_id"/"prod_id". The topic
        // name goes under "cate" in both channels.
        newEventBuilder().event("noteTopicViewed")
                .put("cate", topicName)
                .putMapped("pageFrom", "from", from)
                .put("positionFrom", positionFrom)
                .putMapped("product_id", "prod_id", productId)
                .send();
    }

    public static void trackPopButtonClick(String title, String button) {
        // Statistics-only. The dialog title and the clicked button label are stored as "title" and
        // "name".
        createEventBuilder(false, true)
                .event("appPopButtonClick")
                .put("title", title)
                .put("name", button)
                .send();
    }

    public static void trackSearchPageTabClick(String source) {
        newEventBuilder()
                .event("searchPageTabClick")
                .put("name", source)
                .send();
    }

    public static void trackZptReportSaveClick(long zptId, long articleId, long articleUser) {
        // Statistics-only. The three ids are stored unchanged under their own keys.
        createEventBuilder(false, true)
                .event("zptReportSaveClick")
                .put("zpt_id", zptId)
                .put("articleID", articleId)
                .put("articleUser", articleUser).send();
    }

    public static void trackRegisterClick(int success, String message) {
        // Statistics-only. success is the caller's int, which fits LoginResult.FAILED (0) or
        // SUCCESS (1).
        createEventBuilder(false, true)
                .event("appClickRegister")
                .put("success", success)
                .put("message", message)
                .send();
    }

    public static void trackRefreshRecommendations() {
        // Statistics-only, and this and trackVisitRecommendations carry no fields besides the
        // name.
        createEventBuilder(false, true)
                .event("refreshPersonalizedRecommendations")
                .send();
    }

    public static void trackVisitRecommendations() {
        createEventBuilder(false, true)
                .event("visitPersonalizedRecommendations")
                .send();
    }

    public static void trackUserDefinedTab(List<String> tabs) {
        // Statistics-only. The tab list object is put as one value under "tab_list".
        createEventBuilder(false, true)
                .event("appUserDefinedTab").put("tab_list", tabs).send();

    }

    public static void trackDefinedTabClick() {
        newEventBuilder()
                .event("appDefinedTabClick").send();
    }

    public static void trackHomeTabView(String tabName) {
        newEventBuilder()
                .event("homeTabView")
                .put("name", tabName).send();
    }

    public static void trackTVResult(String shortPath) {
        // shortPath is stored raw for statistics and parsed for analytics. For example, "12a"
        // becomes 0 on the analytics side.
        newEventBuilder()
                .event("appTVResult")
                .putSplit("articleID", shortPath, parseLongOrZero(shortPath))
                .send();
    }

    private static long parseLongOrZero(String id) {
        // Long.parseLong throws on null, empty, non-digit or out-of-range text, and catching
        // Throwable turns all of these into 0. For example, "42" gives 42, "" gives 0, and
        // "9223372036854775808" gives 0 because it overflows.
        long returnValue = 0L;
        try {
            returnValue = Long.parseLong(id);
        } catch (Throwable e) {
            // 非数字按 0 处理
        }
        return returnValue;
    }

    public static void trackNoteTopicFollow(String name, boolean show) {
        // The same flag goes to statistics as the boolean isFollowed and to analytics as a 1/0
        // followStatus, for example true gives isFollowed=true and followStatus=1.
        newEventBuilder().event("appNoteTopicFollow")
                .put("cate", name)
                .putStatistics("isFollowed", show)
                .putAnalytics("followStatus", show ? 1 : 0).send();
    }

    public static void trackHomePageSearch(String keyword, String articleUser, String name) {
        // articleUser is split: the statistics channel keeps the string and analytics gets the
        // parsed long, or 0.
        newEventBuilder().event("appHomePageSearch")
                .put("keyword", keyword)
                .putSplit("articleUser", articleUser, parseLongOrZero(articleUser))
                .put("name", name)
                .send();
    }

    public static void trackCardSaveClick() {
        // No event is sent without a session user. The user id goes only to statistics, so the
        // analytics event carries just its name.
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        newEventBuilder()
                .event("cardSaveClick")
                .putStatistics("userid", user.getId())
                .send();

    }

    public static void trackCopyWechatNo() {
        // Statistics-only, and the event carries only its name.
        createEventBuilder(false, true)
                .event("copyWechatNo")
                .send();

    }

    public static void trackStoryboardDownClick(VideoDetailBean bean, String from, boolean isPrivate, int followStatus) {
        // The event is dropped unless the bean, its author and the author's userinfo exist and
        // from is non-empty. It mirrors trackStoryboardClick field for field, and only the event
        // name differs.
        if (bean == null || TextUtils.isEmpty(from)) {
            return;
        }
        AuthorBean author = bean.getAuthor();
        if (author == null) {
            return;
        }
        CreatorCardBean userinfo = author.getUserinfo();
        if (userinfo == null) {
            return;
        }
        long uploaderId = userinfo.getId();
        long articleId = bean.getId();
        long duration = bean.getDuration();
        String privateStr = isPrivate ? "私密" : "公开";
        boolean follow = isFollowStatus(followStatus);
        int intFollow = follow ? 1 : 0;
        // The bean's quality is reported under "value", and followStatus is reduced to 0/1 through
        // isFollowStatus.
        newEventBuilder().event("appStoryboardDownClick")
                .put("aid", articleId)
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("duration", duration)
                .put("followStatus", intFollow)
                .put("from", from)
                .put("isPrivate", privateStr)
                .putMapped("title", "articleName", bean.getTitle())
                .put("uploaderID", uploaderId)
                .put("value", bean.getQuality())
                .send();

    }

    /** The YouTube logo or link in the storyboard dialog was tapped. */
    public static void trackStoryboardYoutubeImageClick(VideoDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Returns early for a null bean. The title is mapped to "title"/"articleName".
        newEventBuilder().event("appStoryboardYoutubeImageClick")
                .put("aid", bean.getId())
                .putMapped("title", "articleName", bean.getTitle())
                .send();
    }

    public static void trackBannerClick(int index, int number, String title, String type, String url, String from) {
        // Unlike trackBannerShow, the click goes to both channels, and the title is mapped to
        // "title"/"articleName".
        newEventBuilder()
                .event("bannerClick")
                .putMapped("title", "articleName", title)
                .put("type", type)
                .put("url", url)
                .put("number", number)
                .put("index", index)
                .put("from", from)
                .send();

    }

    public static void trackCollectArticleClick(VideoCardBean bean, String from) {
        // There is no null check on bean. It shares its field set with trackCollectArticleConfirm,
        // including the FALSE default from isCollected.
        newEventBuilder().event("appCollectArticleClick")
                .put("articleID", bean.getId())
                .put("articleName", bean.getTitle())
                .put("articleUser", authorId(bean))
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("duration", bean.getDuration())
                .put("from", from)
                .put("isCollected", isCollected(bean))
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("isPrivate", bean.isIs_private() ? "私密" : "公开").send();
    }

    /**
     * Walks article, then author, then userinfo. Any null step leaves the result at 0, so a null
     * article is accepted and gives 0.
     */
    private static long authorId(VideoCardBean article) {
        long userId = 0L;
        if (article != null) {
            AuthorBean authorBean = article.getAuthor();
            if (authorBean != null) {
                CreatorCardBean creator = authorBean.getUserinfo();
                if (creator != null) {
                    userId = creator.getId();
                }
            }
        }
        return userId;
    }

    public static void trackAtUser(String content, String type, List<String> infoList) {
        // A null or empty infoList drops the event before anything is built.
        if (!hasItems(infoList)) {
            return;
        }


        // A content of "0" is blanked. The statistics channel then receives "" and analytics
        // receives 0, because parseLongOrZero("") fails and returns 0.
        if("0".equals(content)){
            content = "";
        }

        newEventBuilder()
                .event("appAtUser")
                .putSplit("articleID", content, parseLongOrZero(content))
                .put("type", type)
                .put("info_list", infoList)
                .send();
    }

    public static void trackUserPreferencePop() {
        createEventBuilder(false, true)
                .event("appUserPreferencePop")
                .send();
    }

    public static void trackMessageShareClick(String userHome, boolean isArticle) {
        // The boolean chooses between the work label and the card label.
        String type = isArticle ? "作品" : "名片";
        newEventBuilder()
                .event("appMessageShareClick")
                .put("from", userHome)
                .put("type", type)
                .send();
    }

    public static void trackMessageResendClick(String from) {
        // The from argument is stored under "content", not "from".
        newEventBuilder()
                .event("appMessageResendClick")
                .put("content", from)
                .send();
    }

    public static void trackDownloadResolution(VideoCardBean bean, String resolution, long videoSize) {
        if (bean == null) {
            return;
        }
        // Returns early only for a null bean. uploaderRole checks authorship first, then team
        // membership. vipType goes to statistics only, and the uploader and title use the usual
        // key pairs.
        newEventBuilder()
                .event("downloadVideoResolution")
                .putMapped("aid", "articleID", bean.getId())
                .put("isPrivate", bean.isIs_private() ? "私密" : "公开")
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("role_type", uploaderRole(bean))
                .put("resolution", resolution)
                .put("fileSize", videoSize)
                .putStatistics("vipType", vipLevelName())
                .putMapped("uploaderID", "articleUser", authorId(bean))
                .putMapped("title", "articleName", bean.getTitle())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("duration", bean.getDuration())
                .send();

    }

    public static void trackCooperationClick(boolean paid) {
        // The paid flag becomes the "已付费"/"未付费" label under "type".
        String type = paid ? "已付费" : "未付费";
        newEventBuilder().event("appCooperationClick")
                .put("type", type)
                .send();
    }

    public static void trackCopyPrivateLink(VideoCardBean cardBean, String privateShareStatus, String content, String from) {
        // There is no null check, so cardBean must be non-null. privateShareStatus and content are
        // stored as given.
        newEventBuilder().event("appCopyPrivateLink")
                .put("allowDownloadType", cardBean.getAllow_download_type())
                .put("articleCategory", categoryNames(cardBean.getCategories()))
                .put("articleID", cardBean.getId())
                .put("articleName", cardBean.getTitle())
                .put("articleUser", authorId(cardBean))
                .put("duration", cardBean.getDuration())
                .put("content", content)
                .put("privateShareStatus", privateShareStatus)
                .put("from", from)
                .send();
    }

    public static void trackCollectSquareView(String from) {
        // from is sent unchanged to both channels.
        newEventBuilder()
                .event("collectSquareView")
                .put("from", from)
                .send();
    }


    /**
     * Content-category labels. Each kind of content has a second label ending in 评论 for its
     * comment.
     */
    public static final class ContentCategory {
        public static final String ACTIVITY = "活动荣誉";
        public static final String ACTIVITY_COMMENT = "活动荣誉评论";
        public static final String ARTICLE = "发布作品";
        public static final String ARTICLE_COMMENT = "发布作品评论";
        public static final String LIKE_ARTICLE = "喜欢作品";
        public static final String LIKE_ARTICLE_COMMENT = "喜欢作品评论";
        public static final String RANK_RECOMMEND = "荣誉";
        public static final String RANK_RECOMMEND_COMMENT = "荣誉评论";
    }

    public static void trackSearchPageButtonClick(String from) {
        // from is reported under "name".
        newEventBuilder()
                .event("searchPageButtonClick")
                .put("name", from)
                .send();
    }

    public static void trackPlayHistorySearch(String from) {
        // The search text arrives as from and is reported under "keyword".
        newEventBuilder()
                .event("appPlayHistorySearch")
                .put("keyword", from)
                .send();
    }

    public static void trackTVClick(String from) {
        // The string is stored raw for statistics and as a parsed long, or 0, for analytics under
        // "articleID".
        newEventBuilder()
                .event("appTVClick")
                .putSplit("articleID", from, parseLongOrZero(from))
                .send();
    }

    public static void trackExpLike(String id, String title, String articleUser, String from, boolean show) {
        // Both the id and articleUser are split into string and parsed-long values. The show flag
        // is reported as "isLike".
        newEventBuilder().event("appExpLike")
                .putSplit("articleID", id, parseLongOrZero(id))
                .putMapped("title", "articleName", title)
                .putSplit("articleUser", articleUser, parseLongOrZero(articleUser))
                .put("from", from)
                .put("isLike", show)
                .send();
    }

    public static void trackCollectSearchView(String keyword, long uploaderId, String title, long collectId,
                                              boolean isPrivate, long number) {
        // collectId is turned into a string for both channels, and the isPrivate boolean is turned
        // into the privacy label.
        newEventBuilder()
                .event("appCollectSearchView")
                .put("keyword", keyword)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .putMapped("title", "articleName", title)
                .put("collectID", "" + collectId)
                .put("number", number)
                .put("isPrivate", isPrivate ? "私密" : "公开")
                .send();
    }

    /**
     * Labels for how a search was started. They are plain strings that callers pass into search
     * events.
     */
    public static class SearchSource {
        public static final String HISTORY = "历史记录";
        public static final String HOT_CONTENT = "热门内容";
        public static final String IMAGE_SEARCH = "画面搜索";
        public static final String INPUT = "主动搜索";
        public static final String RECOMMEND = "热门搜索";
        public static final String SEARCH_SHADING = "底纹搜索";
    }

    /**
     * Page labels for "from"-style fields. Several of them overlap the top-level constants in
     * wording but not always in value; for example, SEARCH_LIST here ends in 页.
     */
    public interface PageFrom {
        String TAB_ME = "我的页";
        String NOTE = "手记精选";
        String VIDEO_DETAIL = "作品详情页";
        String ONE_CLICK_LOGIN = "一键登录页面";
        String CREATOR_LIST = "创作人列表页";
        String ORGANIZATION_LIST = "机构列表页";
        String SEARCH_LIST = "搜索列表页";
        String VIP_CENTER = "会员中心";
        String MESSAGE_LIST = "消息页";
    }

    /**
     * The two login modes. LoginFromEvent values such as the type passed to trackLoginClick can
     * carry them.
     */
    public interface LoginType {
        String NORMAL_LOGIN = "普通登录模式";
        String ONE_CLICK_LOGIN = "一键登录模式";
    }

    /**
     * The QQ, WX and SINA values equal the strings returned by loginPlatformName, so both sources
     * report identical labels.
     */
    public interface LoginPlatform {
        String CODE = "验证码登录";
        String PASSWORD = "密码登录";
        String QQ = "三方登录-QQ";
        String WX = "三方登录-微信";
        String SINA = "三方登录-微博";
        String ONE_CLICK = "一键登录";
        String EMAIL = "邮箱登录";
    }

    /**
     * Labels for the action that led to a login or a "我的" page click. The ME_ entries fit
     * trackMyPageButtonClick.
     */
    public interface Action {
        String GUIDE_LOGIN = "APP启动";
        String LOGIN_CLICK = "点击登录";
        String DOWNLOAD = "下载";
        String COMMENT = "评论";
        String COLLECT = "收藏";
        String LIKE = "喜欢";
        String FOLLOW = "关注创作人";
        String ADVANCED_FILTER_CREATOR = "高级筛选";
        String ADVANCED_SEARCH_ARTICLE = "专业搜索";
        String ARTICLE_MIDDLE_CARD = "作品小卡片";
        String VIDEO_PLAYER_QUALITY = "清晰度";
        String ME_DRAFT = "草稿箱";
        String ME_HISTORY = "历史记录";
        String ME_COLLECT = "我的收藏";
        String ME_TRANSPORT = "传输列表";
        String ME_VERIFY = "身份认证";
        String ME_VIDEO = "视频";
        String ME_USER_PAGE = "个人主页";
        String ME_CONTENT_MANAGER = "内容管理";
        String ME_UPLOAD_PUBLIC = "发布公开作品";
        String ME_UPLOAD_PRIVATE = "上传私密视频";
        String ME_ORDER = "订单管理";
        String ME_COUPON = "我的优惠券";
        String ME_PROMOTION = "推广";
        String ME_NOTE = "我的手记";
        String ME_COURSE = "我的课程";
        String ME_PRIVATE = "私密空间";
        String ME_USERNAME = "用户名";
        String ME_VIP_CENTER = "会员中心";
        String ME_FANS = "粉丝";
        String ME_FOLLOWEE = "关注";
        String ONE_CLICK_OTHER = "其他登录方式";
        String ME_STOCK_CENTER = "素材店铺";
        String ME_STOCK_SECTION = "素材专区";
        String ME_STOCK_UPLOAD = "素材供稿";
        String ME_PURCHASED_MATERIAL = "已购素材";
    }

    /**
     * Int codes for the login result, with matching message labels in the nested interface.
     */
    public interface LoginResult {
        int FAILED = 0;
        int SUCCESS = 1;

        interface Message {
            String FAILED = "登录失败";
            String SUCCESS = "成功";
        }
    }


    public static void trackRecArticleListView(String show) {
        // show is reported under "name" in both channels.
        newEventBuilder()
                .event("recArticleListView")
                .put("name", show)
                .send();
    }

    public static void trackClipboardPopup(String content, long aid, long toUid, String collectId, long noteId) {
        // aid is mapped to "aid"/"articleID" and toUid to "userid"/"toUid". collectId and noteId
        // share their keys.
        newEventBuilder()
                .event("appClipboardPopup")
                .put("content", content)
                .putMapped("aid", "articleID", aid)
                .putMapped("userid", "toUid", toUid)
                .put("collectID", collectId)
                .put("noteId", noteId)
                .send();
    }

    private static String trimDateScope(String date) {
        // The result defaults to the input, so text without a space comes back unchanged. date
        // must be non-null, because contains is called on it.
        String before = date;
        if (date.contains(" ")) {
            String[] split = date.split(" ");
            // Only input with exactly three space-separated pieces is shortened, to its first two
            // pieces. For example, "a b c" becomes "a b", while "a b" or "a b c d" comes back as
            // it was. Because split(" ") keeps inner empty pieces, "a  b" splits into ["a", "",
            // "b"] and becomes "a ".
            if (split.length != 3) {
                return date;
            }

            String str2 = split[0];
            String str3 = split[1];
            before = str2 + " " + str3;
        }
        return before;
    }

    public static void trackDownloadVideoComplete(long id, String type, long size, VideoCardBean bestVideoByResolution) {
        // id is passed separately from the bean, so the reported article id may differ from the
        // bean's own id. bestVideoByResolution must be non-null because getTitle is called on it,
        // even though authorId would tolerate null.
        newEventBuilder().event("downloadVideoComplete")
                .putMapped("aid", "articleID", id)
                .put("resolution", type)
                .put("fileSize", size)
                .putMapped("uploaderID", "articleUser", authorId(bestVideoByResolution))
                .putMapped("title", "articleName", bestVideoByResolution.getTitle())
                .put("articleCategory", categoryNames(bestVideoByResolution.getCategories()))
                .put("duration", bestVideoByResolution.getDuration())
                .send();
    }

    public static void trackDownloadTask(VideoCardBean bestVideoByResolution, String type, long size) {
        // Every bean field is read directly, so bestVideoByResolution must be non-null. The
        // privacy label, uploader role and download type add to the completion fields.
        newEventBuilder().event("downloadVideoTask")
                .putMapped("aid", "articleID", bestVideoByResolution.getId())
                .put("resolution", type)
                .put("fileSize", size)
                .putMapped("uploaderID", "articleUser", authorId(bestVideoByResolution))
                .putMapped("title", "articleName", bestVideoByResolution.getTitle())
                .put("articleCategory", categoryNames(bestVideoByResolution.getCategories()))
                .put("duration", bestVideoByResolution.getDuration())
                .put("isPrivate", bestVideoByResolution.isIs_private() ? "私密" : "公开")
                .put("role_type", uploaderRole(bestVideoByResolution))
                .put("allowDownloadType", bestVideoByResolution.getAllow_download_type())
                .send();
    }

    public static void trackPersonArticleFilter(String userId, String type, String name, String label, String[] categories) {
        // userId is split into raw and parsed forms, label is mapped to "title"/"label", and the
        // categories array is stored as one value.
        newEventBuilder().event("appPersonArticleFilter")
                .putSplit("toUid", userId, parseLongOrZero(userId))
                .put("type", type)
                .put("name", name)
                .putMapped("title", "label", label)
                .put("category_list", categories)
                .send();
    }

    public static void trackVideoTransmitListView(String from, String name) {
        // Statistics-only. from and name are stored as given.
        createEventBuilder(false, true)
                .event("videoTransmitListView")
                .put("from", from)
                .put("name", name)
                .send();
    }

    public static void trackFollowSwitch(String type) {
        // type is sent unchanged to both channels.
        newEventBuilder().event("appFollowSwitch")
                .put("type", type).send();
    }

    public static void trackPlayHistoryView(String from) {
        // from is sent unchanged to both channels.
        newEventBuilder().event("appPlayHistoryView").put("from", from).send();
    }

    public static void trackProSearchConfirm(String keyword, List<String> categories, String scope, String location,
                                             String durationScope, String resolution, String year, String area,
                                             String ratio) {
        // The categories list is stored as one value. vipType goes only to statistics, and the
        // other filter strings go to both channels unchanged.
        newEventBuilder().event("proSearchConfirm")
                .put("keyword", keyword)
                .put("articleCategory", categories)
                .put("scope", scope)
                .put("location", location)
                .put("durationScope", durationScope)
                .put("resolution", resolution)
                .put("ratio", ratio)
                .put("year", year)
                .put("area", area)
                .putStatistics("vipType", vipLevelName())
                .send();
    }

    public static void trackDownloadVideoClick(VideoCardBean bean, String from) {
        // Returns early for a null bean. The role is worked out by uploaderRole from the bean.
        if (bean == null) {
            return;
        }
        newEventBuilder()
                .event("downloadVideoClick")
                .putMapped("aid", "articleID", bean.getId())
                .put("isPrivate", bean.isIs_private() ? "私密" : "公开")
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("role_type", uploaderRole(bean))
                .put("from", from)
                .putMapped("title", "articleName", bean.getTitle())
                .put("duration", bean.getDuration())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .putMapped("uploaderID", "articleUser", authorId(bean))
                .send();
    }

    public static void trackExpShareClick(String id, String name, String content, String from) {
        // Statistics-only. name is stored as "title" and content as "articleUser".
        createEventBuilder(false, true)
                .event("appExpShareClick")
                .put("articleID", id)
                .put("title", name)
                .put("articleUser", content)
                .put("from", from)
                .send();
    }

    /**
     * from is sent unchanged to both channels.
     */
    public static void trackPersonCollectView(String from) {
        newEventBuilder().event("appPersonCollectView").put("from", from).send();
    }

    public static void trackRelatedCollectShow(String id, String collectId) {
        // Statistics-only. Both ids are stored as the given strings.
        createEventBuilder(false, true)
                .event("appRelatedCollectShow")
                .put("articleID", id)
                .put("collectID", collectId)
                .send();
    }


    public static void trackPersonPageView(CreatorCardBean creatorCardBean, String from, int type) {
        // Dropped for a null creator card or an empty from. isadmin goes only to statistics, type
        // is mapped to "verifyType"/"userType", and the id is mapped to "userid"/"toUid".
        if (creatorCardBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        long uploaderId = creatorCardBean.getId();
        newEventBuilder().event("personPageView")
                .putMapped("userid", "toUid", uploaderId)
                .putStatistics("isadmin", creatorCardBean.isIs_administrator())
                .put("occupation", creatorCardBean.getOccupation())
                .put("from", from)
                .putMapped("verifyType", "userType", type)
                .send();
    }

    public static void trackProSearchFilter(String ratio, String scope, String resolution, String cate, String keyword) {
        // The five picture filter values go unchanged to both channels.
        newEventBuilder().event("pictureProSearchFilter")
                .put("ratio", ratio)
                .put("scope", scope)
                .put("resolution", resolution)
                .put("cate", cate)
                .put("keyword", keyword)
                .send();
    }

    public static void trackRankShareClick(String cate, String category, String scope) {
        // scope goes through trimDateScope, so a null scope throws there. Three-part scopes are
        // cut to two parts before sending.
        newEventBuilder().event("appRankShareClick")
                .put("cate", cate)
                .put("category", category)
                .put("scope", trimDateScope(scope))
                .send();
    }

    public static void trackStockSearch(String from) {
        // The from argument is reported as "keyword".
        newEventBuilder().event("appStockSearch")
                .put("keyword", from)
                .send();
    }

    public static void trackCollectSubscribeClick(long uploaderId, String title, long collectId, String isPrivate,
                                                  long number, String message, int collected, String type) {
        // collected is split: statistics gets the raw int and analytics gets collected != 0. For
        // example, 2 becomes 2 and true, and 0 becomes 0 and false.
        newEventBuilder().event("appCollectSubscribeClick")
                .putMapped("uploaderID", "articleUser", uploaderId)
                .putMapped("title", "articleName", title)
                .put("collectID", collectId)
                .put("isPrivate", isPrivate)
                .put("number", number)
                .put("message", message)
                .putSplit("isCollected", collected, collected != 0)
                .put("type", type)
                .send();
    }

    public static void trackFollowAllClick(long id, List<Long> infoList) {
        // The id is mapped to "userid"/"toUid". The id list is stored as one value under
        // "info_list".
        newEventBuilder().event("appFollowAllClick")
                .putMapped("userid", "toUid", id)
                .put("info_list", infoList)
                .send();
    }

    public static void trackHomePageSwitch(String text, String indexCard) {
        // A null text drops the event. from is fixed to "首页-推荐", and indexCard is reported as
        // "fromPageAttribute".
        if (text == null) {
            return;
        }
        String from = "首页-推荐";
        newEventBuilder().event("appHomePageSwitch")
                .put("from", from)
                .put("type", text)
                .put("fromPageAttribute", indexCard)
                .send();
    }

    public static void trackEnterpriseFilter(String filterName, String originPage) {
        // The filter arrives as a query-style string "k=v&k2=v2". A null or empty string sends
        // nothing.
        if (TextUtils.isEmpty(filterName)) {
            return;
        }
        // split("&") on a non-empty string always returns at least one element, so in practice
        // every later step runs and only malformed pairs are skipped.
        String[] categoryArray = filterName.split("&");
        if (categoryArray.length == 0) {
            return;
        }
        EventBuilder builder = newEventBuilder().event("appCreatorFilter");
        for (String category : categoryArray) {
            // Pairs that don't split into exactly two parts are skipped. "a=b=c" gives three
            // parts, and "a=" gives one part because split drops trailing empty strings, so
            // filters with an empty value are not reported.
            String[] keyValue = category.split("=");
            if (keyValue.length != 2) {
                continue;
            }
            String key = keyValue[0];
            String value = keyValue[1];

            String eventKey = key;

            // The creator_ and enterprise_ forms of the occupation, region and age keys are
            // renamed onto shared names, so both filter families report the same statistics keys.
            // Each check compares the original key, so at most one rename applies.
            if ("creator_occupation_id".equals(key)) {
                eventKey = "occupation_id";
            }
            if ("creator_region_id".equals(key)) {
                eventKey = "province_id";
            }
            if ("creator_region_sub_id".equals(key)) {
                eventKey = "city_id";
            }
            if ("creator_age".equals(key)) {
                eventKey = "year";
            }
            if ("enterprise_occupation_id".equals(key)) {
                eventKey = "occupation_id";
            }
            if ("enterprise_region_id".equals(key)) {
                eventKey = "province_id";
            }
            if ("enterprise_region_sub_id".equals(key)) {
                eventKey = "city_id";
            }
            if ("enterprise_year_type".equals(key)) {
                eventKey = "year_type";
            }
            if ("roleType".equals(key)) {
                eventKey = "role_type";
            }
            // The analytics key equals the statistics key except that category_id becomes
            // "category" and occupation_id becomes "occupation". For example,
            // "enterprise_occupation_id=7" gives statistics occupation_id=7 and analytics
            // occupation=7.
            String eventCategory = eventKey;
            if ("category_id".equals(eventKey)) {
                eventCategory = "category";
            }
            if ("occupation_id".equals(eventKey)) {
                eventCategory = "occupation";
            }


            builder.putMapped(eventKey, eventCategory, value);
        }


        // from is added after all filter fields. The event name "appCreatorFilter" is shared with
        // trackCreatorFilter, which uses a different key mapping.
        builder.put("from", originPage);
        builder.send();

    }

    public static void trackStoryboardClick(VideoDetailBean bean, String from, boolean isPrivate, int followStatus) {
        // Same guards and fields as trackStoryboardDownClick. A missing bean, author, userinfo or
        // from sends nothing.
        if (bean == null || TextUtils.isEmpty(from)) {
            return;
        }
        AuthorBean author = bean.getAuthor();
        if (author == null) {
            return;
        }
        CreatorCardBean userinfo = author.getUserinfo();
        if (userinfo == null) {
            return;
        }
        long uploaderId = userinfo.getId();
        long articleId = bean.getId();
        long duration = bean.getDuration();
        String privateStr = isPrivate ? "私密" : "公开";
        boolean follow = isFollowStatus(followStatus);
        int intFollow = follow ? 1 : 0;
        newEventBuilder().event("appStoryboardClick")
                .put("aid", articleId)
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("duration", duration)
                .put("followStatus", intFollow)
                .put("from", from)
                .put("isPrivate", privateStr)
                .putMapped("title", "articleName", bean.getTitle())
                .put("uploaderID", uploaderId)
                .put("value", bean.getQuality())
                .send();
    }

    public static void trackEnterChat(long toUid) {
        // toUid is a long here and is stored unchanged in both channels.
        newEventBuilder()
                .event("enterChat")
                .put("toUid", toUid)
                .send();
    }

    public static void trackCreatorFollowWithBadge(CreatorCardBean creatorCardBean, int followStatus, String from, String badge, String positionFrom) {
        // Same guard as trackCreatorFollow. isFollowed reaches statistics as a boolean and the raw
        // followStatus reaches analytics. The badge and positionFrom fields are what set it apart
        // from trackCreatorFollow.
        if (creatorCardBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        long uploaderId = creatorCardBean.getId();
        newEventBuilder().event("creatorFollow")
                .putMapped("userid", "toUid", uploaderId)
                .put("occupation", creatorCardBean.getOccupation())
                .put("from", from)
                .putStatistics("isFollowed", isFollowStatus(followStatus))
                .putAnalytics("followStatus", followStatus)
                .put("badge", badge)
                .put("positionFrom", positionFrom)
                .send();
    }

    public static void trackVisitHideClick(boolean isOpenHide) {
        // The hide switch state is stored as the boolean "isOn".
        newEventBuilder()
                .event("appVisitHideClick")
                .put("isOn", isOpenHide)
                .send();
    }

    public static void trackCommentLikeClick(String from, long uploaderId, String type, boolean isLike, String commentUserId, String eventId, long index, String id) {
        // commentUserId and eventId are split into raw strings for statistics and parsed longs for
        // analytics. index goes under "noteId" and id under "collectID".
        newEventBuilder().event("appClickCommentLike")
                .put("from", from)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .put("type", type)
                .put("isLike", isLike)
                .putSplit("toUid", commentUserId, parseLongOrZero(commentUserId))
                .putSplit("articleID", eventId, parseLongOrZero(eventId))
                .put("noteId", index)
                .put("collectID", id)
                .send();
    }

    public static void trackCollectCommentSort(String from, long uploaderId, String title, long collectId, boolean isPrivate, long number) {
        // from is reported as "name", collectId is made a string, and the isPrivate boolean
        // becomes the privacy label.
        newEventBuilder().event("appCollectCommentSort")
                .put("name", from)
                .putMapped("uploaderID", "articleUser", uploaderId)
                .putMapped("title", "articleName", title)
                .put("collectID", "" + collectId)
                .put("number", number)
                .put("isPrivate", isPrivate ? "私密" : "公开").send();
    }

    public static void trackActivityButtonClick(String id, String articleUser) {
        // Both ids are split into their raw strings for statistics and parsed longs, or 0, for
        // analytics.
        newEventBuilder()
                .event("appActivityButtonClick")
                .putSplit("articleID", id, parseLongOrZero(id))
                .putSplit("articleUser", articleUser, parseLongOrZero(articleUser))
                .send();
    }

    public static void trackActivityShareClick(String id, String articleUser, String activityId, String activityName) {
        // Same split ids as trackActivityButtonClick, plus the activity id and name stored as
        // given.
        newEventBuilder()
                .event("appActivityShareClick")
                .putSplit("articleID", id, parseLongOrZero(id))
                .putSplit("articleUser", articleUser, parseLongOrZero(articleUser))
                .put("activityID", activityId)
                .put("activityName", activityName)
                .send();
    }

    public static void trackAppRankView(String type, String changTypeStr, String timeStr, String listType) {
        // timeStr goes through trimDateScope before being stored as "scope", so it must be
        // non-null.
        newEventBuilder()
                .event("appRankView")
                .put("cate", type)
                .put("category", changTypeStr)
                .put("scope", trimDateScope(timeStr))
                .put("from", listType)
                .send();
    }

    public static void trackPictureDetailView(String from, String articleId, long pictureId) {
        // The article id is split into string and long forms. The picture id is mapped to
        // "aid"/"pictureId".
        newEventBuilder().event("appPictureDetailView")
                .put("from", from)
                .putSplit("articleID", articleId, parseLongOrZero(articleId))
                .putMapped("aid", "pictureId", pictureId)
                .send();
    }

    public static void trackVideoDraftListView(long number) {
        // Statistics-only. It reports the draft count under "number".
        createEventBuilder(false, true)
                .event("videoDraftListView")
                .put("number", number)
                .send();
    }

    public static String realNameStatus() {
        // Reads the current session user on every call, so the label follows login and logout. No
        // user gives "未登录", and an unvalidated user gives "未认证".
        User user = MagicSession.getInstance().getUser();
        String status;

        if (user != null) {
            if (user.isRealNameValidate()) {
                // A validated user is labelled by real-name type: 0, 1 and 2 have their own
                // labels, and any other value gives the generic "已认证".
                switch (user.getRealnameType()) {
                    case 0:
                        status = "支付宝认证";
                        break;
                    case 1:
                        status = "海外认证";
                        break;
                    case 2:
                        status = "旧个人认证";
                        break;
                    default:
                        status = "已认证";
                }
            } else {
                status = "未认证";
            }
        } else {
            status = "未登录";
        }
        return status;
    }

    private static String uploaderRole(VideoCardBean bestVideoByResolution) {
        String cateStr;
        // Authorship is checked before team membership, so a bean that passes both checks is
        // reported as "上传人". A bean that passes neither gives "其他".
        if (VideoCardBean.isAuthor(bestVideoByResolution)) {
            cateStr = "上传人";
        } else if (VideoCardBean.isInAuthorTeam(bestVideoByResolution)) {
            cateStr = "联合创作人";
        } else {
            cateStr = "其他";
        }
        return cateStr;
    }

    public static int vipFlag() {
        // Returns the session user's raw VIP flag, or -1 when no user is signed in. The -1 equals
        // VipLevel.NOT_LOGIN.
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            return user.getVipFlag();
        }
        return -1;
    }

    /**
     * These values equal the channel strings that appendShareParams writes into shared links.
     */
    public interface StatisShareChannel {
        String WX = "wx";
        String PYQ = "PYQ";
        String WB = "wb";
        String QQ = "QQ";
        String LINK = "Link";
        String TIKTOK = "TikTok";
        String RED_NOTE = "REDnote";
    }

    /**
     * These values equal the "type" strings that appendShareParams chooses.
     */
    public interface StatisShareType {
        String QR_CODE = "QRcode";
        String URL = "URL";
    }

    /**
     * 分享成功
     *
     * @param metaData     分享链接
     * @param shareChannel 分享渠道，见 {@link ShareChannelCode}
     * @param articleInfo  分享的内容
     * @param from         对应 from
     * @param positionFrom 对应 positionFrom
     */
    public static void trackShareSuccess(@NonNull String metaData, int shareChannel,
                                         @Nullable Object articleInfo, String from, String positionFrom) {
        String shareChannelName;
        // Turns the share channel code into a readable label. Any code outside the
        // ShareChannelCode set gives "未知".
        switch (shareChannel) {
            case ShareChannelCode.WEIXIN:
                shareChannelName = "微信";
                break;
            case ShareChannelCode.WEIXIN_CIRCLE:
                shareChannelName = "朋友圈";
                break;
            case ShareChannelCode.WEIXIN_SNAPSHOT:
                shareChannelName = "微信海报";
                break;
            case ShareChannelCode.WEIXIN_CIRCLE_SNAPSHOT:
                shareChannelName = "朋友圈海报";
                break;
            case ShareChannelCode.WB:
                shareChannelName = "微博";
                break;
            case ShareChannelCode.QQ:
                shareChannelName = "QQ";
                break;
            case ShareChannelCode.LINK:
                shareChannelName = "复制链接";
                break;
            case ShareChannelCode.DOU_YIN:
                shareChannelName = "抖音";
                break;
            case ShareChannelCode.XHS:
                shareChannelName = "小红书";
                break;
            case ShareChannelCode.SHOUJI:
                shareChannelName = "转发手记";
                break;
            default:
                shareChannelName = "未知";
                break;

        }
        // The link and the channel label are set first. The fields added afterwards depend on the
        // runtime type of articleInfo.
        EventBuilder builder = newEventBuilder()
                .event("successShare")
                .put("url", metaData)
                .put("socialType", shareChannelName);
        // Defaults used when articleInfo is null: the category is "其他" and the shared user id is
        // 0, which keeps the user fields out of the event.
        String category = "其他";
        long sharedUserId = 0;
        if (articleInfo != null) {
            //作品卡片时
            if (articleInfo instanceof VideoCardBean) {
                // For a work card, the author id is taken only if the author chain exists. The
                // article id is added, as a string, only when non-zero, and the title only when
                // non-null.
                VideoCardBean article = (VideoCardBean) articleInfo;
                AuthorBean authorBean = article.getAuthor();
                if (authorBean != null) {
                    CreatorCardBean creatorCardBean = authorBean.getUserinfo();
                    if (creatorCardBean != null) {
                        sharedUserId = creatorCardBean.getId();
                    }
                }

                List<CategoryBean> categories = article.getCategories();
                long articleId = article.getId();
                String title = article.getTitle();
                builder.put("articleCategory", categoryNames(categories));
                if (articleId != 0) {
                    builder.put("articleID", articleId + "");
                }
                if (title != null) {
                    builder.put("articleName", title);
                }
                builder.put("isPrivate", article.isIs_private() ? "私密" : "公开");
                category = "作品";
            } else if (articleInfo instanceof CreatorCardBean) {
                // A creator card is shared as a personal page, and its own id becomes the shared
                // user.
                CreatorCardBean creator = (CreatorCardBean) articleInfo;
                sharedUserId = creator.getId();
                category = "个人主页";
            } else if (articleInfo instanceof PortfolioDetailResult) {
                // For an album, the album id is reported under "collectID" when non-zero, and its
                // author's id becomes the shared user.
                PortfolioDetailResult detailResult = (PortfolioDetailResult) articleInfo;
                long collectId = detailResult.getId();
                CreatorCardBean creatorCardBean = detailResult.getAuthor();
                if (creatorCardBean != null) {
                    sharedUserId = creatorCardBean.getId();
                }
                if (collectId != 0) {
                    builder.put("collectID", collectId + "");
                }
                category = "专辑详情页";
            } else if (articleInfo instanceof NoteDetailBean) {
                NoteDetailBean noteInfo = (NoteDetailBean) articleInfo;
                // The note id is boxed, so a null id becomes 0 and is then left out. The note's
                // user_info supplies the shared user id when present.
                long contributeId = noteInfo.getId() == null ? 0L : noteInfo.getId();
                CreatorCardBean actionTime = noteInfo.getUser_info() != null ? noteInfo.getUser_info() : noteInfo.getUser_info();
                if (actionTime != null) {
                    sharedUserId = actionTime.getId();
                }
                if (contributeId != 0) {
                    builder.put("collectID", contributeId + "");
                }
                category = "手记";
            } else if (articleInfo instanceof BookmarkDetailListResult) {
                // A bookmark list only sets the category. No id or user is reported.
                category = "收藏夹";
            } else if (articleInfo instanceof PageInfo) {
                // PageInfo supplies the category directly, and a null pageType is passed on as
                // null.
                category = ((PageInfo) articleInfo).pageType;
            } else {
                // Any other non-null type clears from, so the event leaves out "from". A null
                // articleInfo does not reach this branch and keeps from.
                from = null;
            }
        }
        // The shared user appears only when non-zero: as a string "sharedUserId" in statistics and
        // as a long "toUid" in analytics.
        if (sharedUserId != 0) {
            builder.putStatistics("sharedUserId", sharedUserId + "");
            builder.putAnalytics("toUid", sharedUserId);
        }
        // The category is mapped to "contentCategory" for statistics and "category" for analytics.
        builder.putMapped("contentCategory", "category", category);

        // from and positionFrom are added only when non-null, so a null value leaves out the key
        // instead of sending null.
        if (from != null) {
            builder.put("from", from);
        }
        if (positionFrom != null) {
            builder.put("positionFrom", positionFrom);
        }
        builder.send();

    }

    /**
     * Carries a page type into trackShareSuccess for shares that are not about a bean. Its
     * pageType becomes the reported category.
     */
    public static class PageInfo {
        /**
         * 发现页
         */
        public static final String PAGE_TYPE_DISCOVERY = "发现页";
        public String pageType;
    }

    /**
     * Int codes for share targets. trackShareSuccess labels all ten, while appendShareParams
     * handles 1 to 9 and treats SHOUJI like an unknown code.
     */
    public static class ShareChannelCode {
        public static final int WEIXIN = 1;
        public static final int WEIXIN_CIRCLE = 2;
        public static final int WEIXIN_SNAPSHOT = 3;
        public static final int WEIXIN_CIRCLE_SNAPSHOT = 4;
        public static final int WB = 5;
        public static final int QQ = 6;
        public static final int LINK = 7;
        public static final int DOU_YIN = 8;
        public static final int XHS = 9;
        public static final int SHOUJI = 10;
    }

    /**
     * 上传素材入口点击
     */
    public static void trackUploadStockClick() {
        newEventBuilder()
                .event("uploadStockClick")
                .send();
    }

    /**
     * 上传素材页面浏览
     */
    public static void trackUploadStockPageView() {
        newEventBuilder()
                .event("uploadStockPageView")
                .send();

    }

    public static void trackUploadStockSuccess(String collectionId) {
        // collectionId is reported as "stockId", and "type" is always "footage".
        newEventBuilder()
                .event("uploadStockSuccess")
                .put("stockId", collectionId)
                .put("type", "footage")
                .send();
    }


    /**
     * VIP levels. NOT_LOGIN equals the -1 that vipFlag returns when no user is signed in.
     */
    public static class VipLevel {
        public static final int NOT_LOGIN = -1;
        public static final int NOT_VIP = 0;
        public static final int VIP = 1;
        public static final int SUPER_VIP = 2;
    }

    /**
     * These labels are exactly the strings that screenTypeName returns.
     */
    public static class ScreenType {
        public static final String LANDSCAPE_FULLSCREEN = "横屏";
        public static final String PORTRAIT_FULLSCREEN = "竖屏全屏";
        public static final String PORTRAIT_INSET = "竖屏小屏";
    }

    public static void trackIconShow(int number, String from) {
        // Statistics-only. It reports how many icons were shown and where.
        createEventBuilder(false, true)
                .event("iconShow")
                .put("number", number)
                .put("from", from)
                .send();
    }

    /**
     * 给分享链接追加 from / channel / type / xpcApp 参数，已存在的参数不覆盖
     */
    public static String appendShareParams(String url, int shareChannel) {
        // A null url is returned unchanged without parsing.
        if (url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        // Defaults before the switch: channel "wx", type "QRcode", from "share". Each case
        // overrides only what differs.
        String channel = "wx";
        String type = "QRcode";
        String from = "share";
        // For example, WEIXIN gives from=share, channel=wx, type=URL, and WEIXIN_CIRCLE_SNAPSHOT
        // gives from=feedSnapshot, channel=PYQ, type=QRcode. SHOUJI and unknown codes null all
        // three, so only xpcApp is added.
        switch (shareChannel) {
            case ShareChannelCode.WEIXIN:
                type = "URL";
                break;
            case ShareChannelCode.WEIXIN_CIRCLE:
                channel = "PYQ";
                type = "URL";
                break;
            case ShareChannelCode.WEIXIN_SNAPSHOT:
                from = "messageSnapshot";
                break;
            case ShareChannelCode.WEIXIN_CIRCLE_SNAPSHOT:
                from = "feedSnapshot";
                channel = "PYQ";
                break;
            case ShareChannelCode.WB:
                channel = "wb";
                type = "URL";
                break;
            case ShareChannelCode.QQ:
                channel = "QQ";
                type = "URL";
                break;
            case ShareChannelCode.LINK:
                channel = "Link";
                type = "URL";
                break;
            case ShareChannelCode.DOU_YIN:
                channel = "TikTok";
                type = "URL";
                break;
            case ShareChannelCode.XHS:
                channel = "REDnote";
                type = "URL";
                break;
            default:
                channel = null;
                type = null;
                from = null;
                break;
        }
        // appendIfAbsent checks the original uri, so a link that already has from=x keeps x and
        // gets no second from.
        if (from != null) {
            appendIfAbsent(uri, builder, "from", from);
        }
        if (channel != null) {
            appendIfAbsent(uri, builder, "channel", channel);
        }
        if (type != null) {
            appendIfAbsent(uri, builder, "type", type);
        }
        // xpcApp is added for every channel code, including unknown ones, unless the link already
        // has it.
        appendIfAbsent(uri, builder, "xpcApp", "xpc");
        return builder.toString();
    }

    public static void trackRecPopup(long userId) {
        // The user id is mapped to "userid"/"toUid", and the type is fixed to the
        // recommended-follow window label.
        newEventBuilder()
                .event("appRecPopup")
                .putMapped("userid", "toUid", userId)
                .put("type", "推荐关注窗口")
                .send();
    }

    public static void trackInviteEvaluationClick(String userId, String name) {
        // userId is split into the raw string and the parsed long, or 0.
        newEventBuilder()
                .event("appInviteEvaluationClick")
                .putSplit("toUid", userId, parseLongOrZero(userId))
                .put("name", name)
                .send();
    }

    public static String appendQueryParams(String url, Map<String, String> params) {
        // params must be non-null. Only keys missing from the original url are added, and existing
        // values are never changed.
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            appendIfAbsent(uri, builder, entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    public static String replaceQueryParams(String url, Map<String, String> params) {
        // Each entry is applied in turn through replaceQueryParam, so existing keys are
        // overwritten and missing keys are appended. Every pass rebuilds the whole query from the
        // previous result.
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uri = replaceQueryParam(uri, entry.getKey(), entry.getValue());
        }
        return uri.toString();
    }

    public static void trackArticleEdit(VideoCardBean bean, String privateShareStatus, String from) {
        // There is no null check, so bean must be non-null. The field set matches
        // trackPrivateSetShare plus the privacy label.
        newEventBuilder()
                .event("appArticleEdit")
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("articleID", bean.getId())
                .put("articleName", bean.getTitle())
                .put("articleUser", authorId(bean))
                .put("duration", bean.getDuration())
                .put("isPrivate", bean.isIs_private() ? "私密" : "公开")
                .put("privateShareStatus", privateShareStatus)
                .put("from", from)
                .send();
    }

    public static String appendChannel(String url, String channel) {
        // Adds channel only when the url lacks it, and returns a null url as is.
        if (url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        appendIfAbsent(uri, builder, "channel", channel);
        return builder.toString();
    }

    public static void trackShowLogin(LoginFromEvent loginEvent) {
        // loginEvent must be non-null. This sends the same three fields as trackLoginClick without
        // the result fields.
        newEventBuilder()
                .event("appShowLogin")
                .put("from", loginEvent.getFrom())
                .put("positionFrom", loginEvent.getAction())
                .put("type", loginEvent.getType())
                .send();
    }

    public static String appendFrom(String url, String from) {
        // Adds from only when the url lacks it, and returns a null url as is.
        if (url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        appendIfAbsent(uri, builder, "from", from);
        return builder.toString();
    }

    public static void trackCateClick(String cate, String from) {
        // cate and from go unchanged to both channels.
        newEventBuilder()
                .event("appCateClick")
                .put("cate", cate)
                .put("from", from)
                .send();
    }

    public static void trackChangeClick() {
        // The type is fixed to the recommended-follow window label, the same one trackRecPopup
        // uses.
        newEventBuilder()
                .event("appChangeClick")
                .put("type", "推荐关注窗口")
                .send();
    }

    public static void trackUrlClick(String articleId, String from, String url) {
        // The article id is split into string and long forms. The url is stored unchanged.
        newEventBuilder()
                .event("appUrlClick")
                .putSplit("articleID", articleId, parseLongOrZero(articleId))
                .put("from", from)
                .put("url", url)
                .send();
    }

    public static void trackCollectShareClick(long uploaderId, String title, long collectId, String isPrivate, long number) {
        // Statistics-only, so uploaderID and title keep their statistics names with no analytics
        // mapping.
        createEventBuilder(false, true)
                .event("appClickCollectShare")
                .put("uploaderID", uploaderId)
                .put("title", title)
                .put("collectID", collectId)
                .put("isPrivate", isPrivate)
                .put("number", number)
                .send();
    }

    /** An action on a collect folder's page (edit, delete, sort ...): the folder, the action title and detail, where it was clicked. */
    public static void trackCollectFolderAction(long uploaderId, String folderTitle, long collectId, String isPrivate, long number,
                                                String title, String detail, String clickPosition) {
        // All fields share their keys in both channels. folderTitle is the folder name, reported
        // as "collectTitle", while title is the action title.
        newEventBuilder().event("appCollectFolderAction")
                .put("uploaderID", uploaderId)
                .put("collectTitle", folderTitle)
                .put("collectID", collectId)
                .put("isPrivate", isPrivate)
                .put("number", number)
                .put("title", title)
                .put("detail", detail)
                .put("clickPosition", clickPosition)
                .send();
    }

    /** A button of the dialog that turns on the storyboard permission of all works ("确认开启" / "取消"). */
    public static void trackStoryboardDialogClick(String button) {
        // The button label is stored as given.
        newEventBuilder().event("appStoryboardDialogClick")
                .put("button", button)
                .send();
    }

    public static void trackViewPhoneClick(String userId) {
        // userId is split into the raw string and the parsed long.
        newEventBuilder()
                .event("appViewPhoneClick")
                .putSplit("toUid", userId, parseLongOrZero(userId))
                .send();
    }

    public static void trackArticleControllerExit(int playedCount) {
        // Statistics-only. It reports the played count as an int.
        createEventBuilder(false, true)
                .event("articleControllerExit")
                .put("playedCount", playedCount)
                .send();
    }

    public static void trackQuickContactClick(long toUid, String from) {
        // An empty from drops the event. Otherwise only statistics receives it, with the given
        // event name.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        createEventBuilder(false, true)
                .event("qucikContactClick")
                .put("toUid", toUid)
                .put("from", from)
                .send();
    }

    public static void trackBottomBarClick(String name) {
        // A null or empty name drops the event.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        newEventBuilder()
                .event("bottomBarClick")
                .put("name", name)
                .send();
    }

    public static void trackPushClick(String content, String title, String url) {
        // Builds both channels directly. Null content, title and url become "", so all three keys
        // are always present.
        new EventBuilder(true, true)
                .event("appPushClick")
                .put("content", content == null ? "" : content)
                .put("title", title == null ? "" : title)
                .put("url", url == null ? "" : url)
                .send();
    }

    private static void appendIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        // Tests the original uri, not the builder. Within one builder, adding the same absent key
        // twice would append it twice, and the callers avoid this by passing distinct keys.
        if (!uri.getQueryParameterNames().contains(key)) {
            builder.appendQueryParameter(key, value);
        }
    }

    private static List<String> categoryNames(List<CategoryBean> categories) {
        // A null or empty input gives an empty list, never null.
        List<String> names = new ArrayList<>();
        if (categories != null && !categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                StringBuilder builder = new StringBuilder();
                CategoryBean bean = categories.get(i);
                // Each entry becomes its name, plus "-" and the sub-category name when a sub
                // exists. For example, A with sub B gives "A-B", and A without a sub gives "A".
                builder.append(bean.getCategory_name());
                CategoryBean sub = bean.getSub();
                if (sub != null) {
                    builder.append("-");
                    builder.append(sub.getCategory_name());
                }
                names.add(builder.toString());
            }
        }
        return names;
    }

    public static void trackFollowSearch(String keyword) {
        // The search text is sent as "keyword" to both channels.
        newEventBuilder()
                .event("appFollowSearch")
                .put("keyword", keyword)
                .send();
    }

    public static String loginPlatformName(SharePlatform platform) {
        // Maps the three third-party platforms to the same labels as LoginPlatform. Any other
        // platform, including null, gives null.
        if (platform == SharePlatform.QQ) {
            return "三方登录-QQ";
        }
        if (platform == SharePlatform.SINA) {
            return "三方登录-微博";
        }
        if (platform == SharePlatform.WEIXIN) {
            return "三方登录-微信";
        }
        return null;
    }

    public static void trackHomeCateEntryClick(String from) {
        // Anything other than exactly "首页", including null, is reported as "发现".
        String page = !"首页".equals(from) ? "发现" : from;
        newEventBuilder()
                .event("appHomeCateEntryClick")
                .put("from", page)
                .send();
    }

    public static void trackCollectListSort(String name) {
        // The chosen sort name is sent as "name".
        newEventBuilder()
                .event("appCollectListSort")
                .put("name", name)
                .send();
    }

    public static String creatorListName(String type) {
        // Maps "person", "company" and "brand" to the CREATOR_LIST, COMPANY_LIST and BRAND_LIST
        // values. Any other type, including null, gives null.
        if ("person".equals(type)) {
            return "创作人列表";
        }
        if ("company".equals(type)) {
            return "机构列表";
        }
        if ("brand".equals(type)) {
            return "品牌列表";
        }
        return null;
    }

    public static void trackCommentStickOnTop(boolean stick) {
        // Statistics-only. The stick flag picks the pin or unpin label, and the current VIP level
        // is added.
        createEventBuilder(false, true)
                .event("commentStickOnTop")
                .put("type", stick ? "置顶" : "取消置顶")
                .put("vipType", vipLevelName())
                .send();
    }

    private static String screenTypeName(int screenType) {
        // Code 2 gives "竖屏全屏" and 3 gives "横屏". Every other code, 1 included, gives "竖屏小屏", so
        // unknown codes report as the inset player.
        if (screenType != 1) {
            if (screenType != 2) {
                if (screenType != 3) {
                    return "竖屏小屏";
                }
                return "横屏";
            }
            return "竖屏全屏";
        }
        return "竖屏小屏";
    }

    public static void trackCommentSwitch(boolean open) {
        // Statistics-only. The open flag picks the enable or disable comments label, and the
        // current VIP level is added.
        createEventBuilder(false, true)
                .event("commentSwitch")
                .put("type", open ? "开启评论" : "关闭评论")
                .put("vipType", vipLevelName())
                .send();
    }

    @NonNull
    public static EventBuilder newEventBuilder() {
        return new EventBuilder(true, true);
    }

    @NonNull
    public static EventBuilder createEventBuilder(boolean analytics, boolean statistics) {
        return new EventBuilder(analytics, statistics);
    }

    public static void trackImButtonClick(String type) {
        // type is sent unchanged to both channels.
        newEventBuilder()
                .event("appIMButtonClick")
                .put("type", type)
                .send();
    }

    public static void trackCreatorFilter(String filterName, String originPage) {
        // Same "k=v&k2=v2" parsing and skipping rules as trackEnterpriseFilter, under the same
        // event name, but with its own key and value renames.
        if (TextUtils.isEmpty(filterName)) {
            return;
        }
        String[] categoryArray = filterName.split("&");
        if (categoryArray.length == 0) {
            return;
        }
        EventBuilder builder = newEventBuilder().event("appCreatorFilter");
        for (String category : categoryArray) {
            String[] keyValue = category.split("=");
            if (keyValue.length != 2) {
                continue;
            }
            String key = keyValue[0];
            String value = keyValue[1];
            // Keys are renamed before values. The value renames apply whatever the key is, so
            // "sort=recent_active" sends the "近期活跃" label, and "creator_type=creators" becomes
            // role_type=person.
            if ("region_id".equals(key)) {
                key = "province_id";
            }
            if ("region_sub_id".equals(key)) {
                key = "city_id";
            }
            if ("creator_type".equals(key)) {
                key = "role_type";
            }
            if ("services_provided".equals(key)) {
                key = "content";
            }
            if ("expertise_area".equals(key)) {
                key = "scope";
            }
            if ("surge_popularity".equals(value)) {
                value = "人气飙升";
            }
            if ("recent_active".equals(value)) {
                value = "近期活跃";
            }
            if ("certified_member".equals(value)) {
                value = "认证会员";
            }
            if ("total_follower".equals(value)) {
                value = "累计粉丝";
            }
            if ("total_popularity".equals(value)) {
                value = "累计人气";
            }
            if ("creators".equals(value)) {
                value = "person";
            }
            if ("enterprises".equals(value)) {
                value = "company";
            }
            // gender and age are renamed after the value mapping. The renames are independent, so
            // their order doesn't change the result.
            if ("gender".equals(key)) {
                key = "sex";
            }
            if ("age".equals(key)) {
                key = "year";
            }
            // The analytics key differs only for category_id (becomes "category") and
            // occupation_id (becomes "occupation"). All other keys are the same in both channels.
            builder.putMapped(key, "category_id".equals(key) ? "category" : "occupation_id".equals(key) ? "occupation" : key,
                    value);
        }
        builder.put("from", originPage);
        builder.send();
    }

    public static void trackUploadVideoClick(boolean isPrivate) {
        // The privacy flag becomes the type label. userType comes from verifyTypeName, based on
        // the current session user.
        newEventBuilder()
                .event("uploadVideoClick")
                .put("type", isPrivate ? "私密" : "公开")
                .put("userType", verifyTypeName())
                .send();
    }

    public static String badgeName() {
        // No user gives "未登录". Badge 0, 1 and 2 map to their labels, and any other badge value
        // gives an empty string.
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            int badge = user.getBadge();
            if (badge == 0) {
                return "未认证";
            }
            if (badge == 1) {
                return "认证机构";
            }
            if (badge == 2) {
                return "认证个人";
            }
            return "";
        }
        return "未登录";
    }

    public static void trackCreatorFollow(CreatorCardBean creatorCardBean, int followStatus, String from) {
        // Sends nothing for a null card or an empty from. isFollowed reaches statistics as a
        // boolean and the raw followStatus reaches analytics.
        if (creatorCardBean != null && !TextUtils.isEmpty(from)) {
            long uploaderId = creatorCardBean.getId();
            String occupation = creatorCardBean.getOccupation();
            newEventBuilder()
                    .event("creatorFollow")
                    .putMapped("userid", "toUid", uploaderId)
                    .put("occupation", occupation)
                    .put("from", from)
                    .putStatistics("isFollowed", isFollowStatus(followStatus))
                    .putAnalytics("followStatus", followStatus)
                    .send();
        }
    }

    public static void trackUploadVideoComplete(boolean isPrivate, List<String> categories, boolean isReplaced, long fileSize) {
        // The privacy flag becomes the type label. The category list, the replaced flag and the
        // file size are stored as given.
        newEventBuilder()
                .event("uploadVideoComplete")
                .put("type", isPrivate ? "私密" : "公开")
                .put("articleCategory", categories)
                .put("isReplaced", isReplaced)
                .put("fileSize", fileSize)
                .send();
    }

    public static void trackUploadVideoFormSubmit(boolean success, String type, List<String> categories, String message) {
        // success is sent as 1/0. type, categories and message are passed through unchanged.
        newEventBuilder()
                .event("uploadVideoFormSubmit")
                .put("success", success ? 1 : 0)
                .put("type", type)
                .put("articleCategory", categories)
                .put("message", message)
                .send();
    }

    public static String userTypeCode() {
        // Checks company verification before creator and administrator, so a user who is both
        // company- and creator-verified gives "4". A plain user gives "0", and no user gives "".
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            if (user.isCompanyVerify()) {
                return "4";
            }
            if (user.isCreatorVerify()) {
                return "3";
            }
            if (user.isAdministrator()) {
                return "1";
            }
            return "0";
        }
        return "";
    }

    public static void trackCreatorList(String type, String from) {
        // type and from are sent unchanged to both channels.
        newEventBuilder()
                .event("appCreatorList")
                .put("type", type)
                .put("from", from)
                .send();
    }

    public static void trackUploadVideoFormView(String type) {
        // type is sent unchanged to both channels.
        newEventBuilder()
                .event("uploadVideoFormView")
                .put("type", type)
                .send();
    }

    private static long likeCount(VideoCardBean bean) {
        // bean must be non-null. A missing count object gives 0 likes.
        VideoCountBean count = bean.getCount();
        if (count != null) {
            return count.getCount_like();
        }
        return 0L;
    }

    public static void trackCreatorPromoteClick(long userId, long state) {
        // The statistics channel gets the id as a string and analytics gets the long itself, so 5
        // is reported as "5" and 5.
        newEventBuilder()
                .event("appCreatorPromoteClick")
                .putSplit("articleUser", "" + userId, userId)
                .put("state", state)
                .send();
    }

    public static void trackUploadVideoTask(boolean isPrivate, List<String> categories, boolean isReplaced) {
        // Same fields as trackUploadVideoComplete, without the file size.
        newEventBuilder()
                .event("uploadVideoTask")
                .put("type", isPrivate ? "私密" : "公开")
                .put("articleCategory", categories)
                .put("isReplaced", isReplaced)
                .send();
    }

    public static void trackUserInfoTabView(FetchUserInfo userInfo, String name) {
        // Sends nothing for null info or an empty name. isUploader is true only when a user is
        // signed in and that user's id equals the viewed user's id.
        if (userInfo != null && !TextUtils.isEmpty(name)) {
            boolean isLoggedIn = MagicSession.getInstance().isLoggedIn();
            boolean isUploader = false;
            if (isLoggedIn) {
                User user = MagicSession.getInstance().getUser();
                if (user != null && user.getId() == userInfo.getId()) {
                    isUploader = true;
                }
            }
            long id = userInfo.getId();
            newEventBuilder()
                    .event("userInfoTabView")
                    .put("name", name)
                    .put("articleUser", id)
                    .put("occupation", userInfo.getOccupation())
                    .put("isUploader", isUploader)
                    .send();
        }
    }

    public static void trackOneClickOpen(String name) {
        // type is fixed to "分镜", and the caller's name is added.
        newEventBuilder()
                .event("appOneClickOpen")
                .put("type", "分镜")
                .put("name", name)
                .send();
    }

    public static String userPageName(boolean mine, String tab) {
        // Joins the mine or other prefix with a dash and the tab. For example, (true, "喜欢") gives
        // "个人主页-喜欢", and (false, "资料") gives "创作人主页-资料".
        return (mine ? "个人主页" : "创作人主页") + "-" + tab;
    }

    public static void trackPasswordsCreateClick(VideoCardBean bean, String privateShareStatus, String content, String from) {
        // There is no null check, so bean must be non-null. The fields match trackCopyPrivateLink.
        newEventBuilder()
                .event("appPasswordsCreateClick")
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("articleID", bean.getId())
                .put("articleName", bean.getTitle())
                .put("articleUser", authorId(bean))
                .put("duration", bean.getDuration())
                .put("content", content)
                .put("privateShareStatus", privateShareStatus)
                .put("from", from)
                .send();
    }

    public static String stockVerifyName() {
        // No user gives "未登录". Only "company" and "creator" stock verify types have their own
        // labels, and every other value gives "未认证".
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            String stockVerifyType = user.getStock_verify_type();
            if ("company".equals(stockVerifyType)) {
                return "素材签约机构";
            }
            if ("creator".equals(stockVerifyType)) {
                return "素材签约创作人";
            }
            return "未认证";
        }
        return "未登录";
    }

    public static String stockVipName() {
        // A user counts as a member only when the stock VIP flag is set and it has not expired. No
        // user gives "未登录".
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            if (user.isStockVip() && !user.isStockVipExpired()) {
                return "会员";
            }
            return "非会员";
        }
        return "未登录";
    }

    public static void trackDiscoverFilter(String category, String durationScope, String resolution, String ratio,
                                           String type, boolean allowDownload, boolean isVipArticle, boolean isVerify) {
        // A null duration, resolution or ratio is reported as "all", and a null sort type as
        // "人气飙升". category is wrapped in a one-element array even when null.
        String duration = durationScope == null ? "all" : durationScope;
        String resolutionValue = resolution == null ? "all" : resolution;
        String ratioValue = ratio == null ? "all" : ratio;
        String sortType = type == null ? "人气飙升" : type;
        String[] categories = {category};
        newEventBuilder()
                .event("appDiscoverFilter")
                .put("articleCategory", categories)
                .put("durationScope", duration)
                .put("resolution", resolutionValue)
                .put("ratio", ratioValue)
                .put("allowDownloadType", allowDownload)
                .put("isViparticle", isVipArticle)
                .put("isVerify", isVerify)
                .put("type", sortType)
                .send();
    }

    public static void trackVideoSaveClick(long articleId, String resolution, long fileSize, VideoCardBean bean) {
        // Statistics-only. bean must be non-null because its title and duration are read.
        createEventBuilder(false, true)
                .event("videoSaveClick")
                .put("aid", articleId)
                .put("resolution", resolution)
                .put("fileSize", fileSize)
                .put("title", bean.getTitle())
                .put("duration", bean.getDuration())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("uploaderID", authorId(bean))
                .send();
    }

    public static void trackResolutionView(String resolution) {
        // A null or empty resolution drops the event.
        if (TextUtils.isEmpty(resolution)) {
            return;
        }
        createEventBuilder(false, true)
                .event("resolutionView")
                .put("resolution", resolution)
                .send();
    }

    private static String verifyTypeName() {
        // Checks company verification first, then creator verification, then real-name validation,
        // and falls back to "未认证". No user gives "未登录".
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            if (user.isCompanyVerify()) {
                return "机构认证";
            }
            if (user.isCreatorVerify()) {
                return "职业认证";
            }
            if (user.isRealNameValidate()) {
                return "实名认证";
            }
            return "未认证";
        }
        return "未登录";
    }

    public static String vipLevelName() {
        // An expired membership, or an unlisted flag on a live one, gives "非会员". Only exact flag
        // values have names, so for example 3 gives "超级会员" while 5 gives "非会员".
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            if (!user.isVipExpired()) {
                int vipFlag = user.getVipFlag();
                if (vipFlag == 15) {
                    return "企业超级会员";
                }
                if (vipFlag == 7) {
                    return "黑钻会员";
                }
                if (vipFlag == 33) {
                    return "超级会员Plus";
                }
                if (vipFlag == 67) {
                    return "超级会员Max";
                }
                if (vipFlag == 131) {
                    return "超级会员Elite";
                }
                if (vipFlag == 3) {
                    return "超级会员";
                }
                if (vipFlag == 1) {
                    return "普通会员";
                }
            }
            return "非会员";
        }
        return "未登录";
    }

    public static void init(@NonNull Context context) {
        // Reads the app channel first, then starts the statistics reporter and then the analytics
        // reporter, which receives that channel.
        String channel = CommonUtils.getChannel(context);
        StatisticsReporter.init(context);
        AnalyticsReporter.init(context, channel);
    }

    public static void trackPostNote(long noteId, long articleId, long userId, String type) {
        // A null type is reported as "其他". The article id is mapped to "aid"/"articleID".
        String noteType = type == null ? "其他" : type;
        newEventBuilder()
                .event("appPostNote")
                .put("noteId", noteId)
                .putMapped("aid", "articleID", articleId)
                .put("articleUser", userId)
                .put("type", noteType)
                .send();
    }

    public static void trackPrecisionSearchClick(boolean isOn) {
        // The switch state is stored as the boolean "isOn".
        newEventBuilder()
                .event("appPrecisionSearchClick")
                .put("isOn", isOn)
                .send();
    }

    /**
     * Detail page cast (screen projection) button click.
     */
    public static void trackCastClick(String articleId) {
        // The article id string is stored unchanged in both channels, with no parsed long for
        // analytics.
        newEventBuilder()
                .event("appCastClick")
                .put("articleID", articleId)
                .send();
    }

    /**
     * Detail page event (activity) list entry click.
     */
    public static void trackEventListClick(String articleId, String articleUser) {
        // Both ids are stored as the given strings in both channels.
        newEventBuilder()
                .event("appEventListClick")
                .put("articleID", articleId)
                .put("articleUser", articleUser)
                .send();
    }

    /**
     * Adds utm_source=trackParam to the url; trackParam may carry further "&key=value" pairs and is
     * appended as written. A null or empty url is returned as is.
     */
    public static String appendTrackParam(String url, String trackParam) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(trackParam)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "utm_source=" + trackParam;
    }

    public static void trackFullScreenClick(VideoDetailBean bean, String from, boolean isPrivate, int followStatus,
                                            ArrayList<String> fromPageAttribute, String keyword, int number) {
        // Sends nothing unless the bean, its author and the author's userinfo exist and from is
        // non-empty.
        if (bean == null || TextUtils.isEmpty(from)) {
            return;
        }
        AuthorBean author = bean.getAuthor();
        if (author == null) {
            return;
        }
        CreatorCardBean userinfo = author.getUserinfo();
        if (userinfo == null) {
            return;
        }
        long uploaderId = userinfo.getId();
        long articleId = bean.getId();
        long duration = bean.getDuration();
        // Reduces followStatus to 0/1, so only codes 1 and 2 report as followed.
        int intFollow = isFollowStatus(followStatus) ? 1 : 0;
        newEventBuilder()
                .event("appFullScreenClick")
                .putMapped("aid", "articleID", articleId)
                .putMapped("title", "articleName", bean.getTitle())
                .putMapped("uploaderID", "articleUser", uploaderId)
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("duration", duration)
                .put("isPrivate", isPrivate ? "私密" : "公开")
                .put("followStatus", intFollow)
                .put("from", from)
                .send();
    }

    /**
     * 修改链接中 url 参数所指向的内层链接的 from 参数
     */
    public static String setInnerUrlFrom(String url, String from) {
        // A null url is returned unchanged. A url without a "url" parameter also comes back
        // unchanged.
        if (url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String innerUrl = uri.getQueryParameter("url");
            if (innerUrl != null) {
                Uri innerUri = Uri.parse(innerUrl);
                if (innerUri != null) {
                    // Sets from on the inner link, or adds it, and writes the inner link back into
                    // the outer "url" parameter. The other outer parameters are rebuilt by
                    // replaceQueryParam. For example, an outer url=b?x=1 becomes url=b?x=1&from=F,
                    // encoded by the builder.
                    return replaceQueryParam(uri, "url", replaceQueryParam(innerUri, "from", from).toString()).toString();
                }
            }
        }
        return url;
    }

    /**
     * 替换参数值，参数不存在时追加
     */
    private static Uri replaceQueryParam(Uri uri, String key, String value) {
        // Keeps the set of names before the query is cleared, because the rebuilt builder no
        // longer holds them.
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // The query is rebuilt from scratch, so parameters not in the original set are never added
        // except for key.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : queryParameterNames) {
            // getQueryParameter returns the first value of a name, so repeated keys collapse to
            // one. For example, "a=1&a=2" comes out as "a=1".
            builder.appendQueryParameter(name, name.equals(key) ? value : uri.getQueryParameter(name));
        }
        // When key was not present it is appended at the end. For example, replacing c on "a=1"
        // gives "a=1&c=v".
        if (!queryParameterNames.contains(key)) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }

    public static void trackPrivateSetShare(VideoCardBean bean, String privateShareStatus, String from) {
        // There is no null check, so bean must be non-null. privateShareStatus and from are stored
        // as given.
        newEventBuilder()
                .event("appPrivateSetShare")
                .put("allowDownloadType", bean.getAllow_download_type())
                .put("articleCategory", categoryNames(bean.getCategories()))
                .put("articleID", bean.getId())
                .put("articleName", bean.getTitle())
                .put("articleUser", authorId(bean))
                .put("duration", bean.getDuration())
                .put("privateShareStatus", privateShareStatus)
                .put("from", from)
                .send();
    }

    /**
     * 替换链接中 url 参数所指向的内层链接的参数
     */
    @Nullable
    public static String replaceInnerUrlParams(String url, Map<String, String> params) {
        // Returns null for a null url, and the url unchanged when it has no "url" parameter.
        // params must be non-null.
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String innerUrl = uri.getQueryParameter("url");
            if (innerUrl != null) {
                Uri innerUri = Uri.parse(innerUrl);
                if (innerUri != null) {
                    // Each entry is replaced on the inner link in turn, and the result is then
                    // written once into the outer "url" parameter.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        innerUri = replaceQueryParam(innerUri, entry.getKey(), entry.getValue());
                    }
                    return replaceQueryParam(uri, "url", innerUri.toString()).toString();
                }
            }
        }
        return url;
    }

    /**
     * 同时向两个统计通道写入同一个事件
     */
    public static class EventBuilder {
        /**
         * Null when this builder was created without the statistics channel. Every put method then
         * skips that channel silently.
         */
        @Nullable
        private final StatisticsReporter.Event statisticsEvent;
        /**
         * Null when this builder was created without the analytics channel, for example every
         * event built by createEventBuilder(false, true).
         */
        @Nullable
        private final AnalyticsReporter.Event analyticsEvent;

        /**
         * Creates one reporter event per enabled channel. With both flags false, every later call
         * does nothing.
         */
        public EventBuilder(boolean analytics, boolean statistics) {
            statisticsEvent = statistics ? new StatisticsReporter.Event() : null;
            analyticsEvent = analytics ? new AnalyticsReporter.Event() : null;
        }

        /**
         * Sends the analytics event before the statistics event. A disabled channel is skipped.
         */
        public void send() {
            AnalyticsReporter.Event analytics = analyticsEvent;
            if (analytics != null) {
                analytics.send();
            }
            StatisticsReporter.Event statistics = statisticsEvent;
            if (statistics != null) {
                statistics.send();
            }
        }

        /**
         * Sets the same name on every enabled channel. Track methods call it right after
         * construction and before the fields are added.
         */
        public EventBuilder event(String name) {
            AnalyticsReporter.Event analytics = analyticsEvent;
            if (analytics != null) {
                analytics.setName(name);
            }
            StatisticsReporter.Event statistics = statisticsEvent;
            if (statistics != null) {
                statistics.setName(name);
            }
            return this;
        }

        @NonNull
        public EventBuilder put(String key, Object value) {
            putStatistics(key, value);
            putAnalytics(key, value);
            return this;
        }

        @NonNull
        public EventBuilder putAnalytics(String key, Object value) {
            AnalyticsReporter.Event analytics = analyticsEvent;
            if (analytics != null) {
                analytics.put(key, value);
            }
            return this;
        }

        @NonNull
        public EventBuilder putStatistics(String key, Object value) {
            StatisticsReporter.Event statistics = statisticsEvent;
            if (statistics != null) {
                statistics.put(key, value);
            }
            return this;
        }

        /**
         * 同一个值在两个通道中使用不同的键
         */
        @NonNull
        public EventBuilder putMapped(String statisticsKey, String analyticsKey, Object value) {
            // Used where the two reporting schemas name a field differently, e.g. putMapped("aid",
            // "articleID", id).
            putStatistics(statisticsKey, value);
            putAnalytics(analyticsKey, value);
            return this;
        }

        /**
         * 同一个键在两个通道中使用不同的值
         */
        @NonNull
        public EventBuilder putSplit(String key, Object statisticsValue, Object analyticsValue) {
            // Used where one reporter takes the raw form and the other a converted one, e.g.
            // putSplit("toUid", "12", 12L).
            putStatistics(key, statisticsValue);
            putAnalytics(key, analyticsValue);
            return this;
        }
    }

    /*
     * The names many callers use for the helpers above (same parameters, same result).
     */

    public static String appendParams(String url, Map<String, String> params) {
        // Delegates unchanged to appendQueryParams, so only absent keys are added.
        return appendQueryParams(url, params);
    }

    public static String replaceNestedUrlParams(String url, Map<String, String> params) {
        // Delegates unchanged to replaceInnerUrlParams.
        return replaceInnerUrlParams(url, params);
    }

    public static String appendFromParam(String url, String from) {
        // Delegates unchanged to appendFrom.
        return appendFrom(url, from);
    }

    public static String appendChannelParam(String url, String channel) {
        // Delegates unchanged to appendChannel.
        return appendChannel(url, channel);
    }

    public static String pageTitle(boolean mine, String tab) {
        // Delegates unchanged to userPageName, e.g. (true, "专辑") gives "个人主页-专辑".
        return userPageName(mine, tab);
    }

    public static void initTracking(@NonNull Context context) {
        // Delegates unchanged to init, which sets up both reporters.
        init(context);
    }
}
