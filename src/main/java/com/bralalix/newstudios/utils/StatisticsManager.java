/*
 * Collects the app's analytics hooks: named constants for page and source labels, static track
 * methods that each turn screen data into one event, and helpers that add query parameters to
 * share and page URLs. Every track method builds its event through newEventBuilder() of a separate
 * class also called StatisticsManager, so that class is always written with its full package name
 * here. The chain sets an event name, puts key/value fields and ends with send(). Many methods
 * first drop the event silently when a required argument is null or empty. Private helpers turn
 * beans into field values such as categories, like counts, roles, screen labels and member labels,
 * and getVipType reads the current user from the MagicSession singleton each time an event is
 * built.
 */
package com.bralalix.newstudios.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.bean.AuthorBean;
import com.bralalix.newstudios.bean.CategoryBean;
import com.bralalix.newstudios.bean.CreatorCardBean;
import com.bralalix.newstudios.bean.FetchUserInfo;
import com.bralalix.newstudios.bean.PortfolioDetailResult;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.bean.UserStatusBean;
import com.bralalix.newstudios.bean.VideoCardBean;
import com.bralalix.newstudios.bean.VideoCountBean;
import com.bralalix.newstudios.bean.VideoDetailBean;
import com.bralalix.newstudios.http.MagicSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 统计管理类，埋点事件汇总于此。
 */
public class StatisticsManager {

    /*
     * 首页事件
     * */

    /**
     * 发现
     */
    public static final String MAIN_TAB_DISCOVERY = "发现";
    /**
     * 课堂
     */
    public static final String MAIN_TAB_ACADEMY = "课堂";
    /**
     * 首页
     */
    public static final String MAIN_TAB_HOME = "首页";
    /**
     * 手记
     */
    public static final String MAIN_TAB_NOTE = "手记";
    /**
     * 我的
     */
    public static final String MAIN_TAB_ME = "我的";
    /**
     * 消息
     */
    public static final String MAIN_MESSAGE = "消息";
    /**
     * 收藏列表
     */
    public static final String COLLECTION_LIST = "收藏列表";
    /***
     * 下载列表
     */
    public static final String DOWNLOAD_LIST = "下载列表";
    /**
     * 首页-关注-初始推荐
     */
    public static final String MAIN_FOLLOW_RECOMMEND_CREATORS = "首页-关注-初始推荐";
    /**
     * 首页-%s-插入推荐
     */
    public static final String MAIN_RECOMMEND_CREATORS = "首页-%s-插入推荐";

    /**
     * 以{首页}+{当前标签名称}拼接而成
     */
    public static final String MAIN_TAB_CARD_LIST = "首页-%s";

    /*
     * “我的”页面事件
     * */

    /**
     * “我的”页面
     */
    public static final String ME_FRAGMENT = "“我的”页面";
    /**
     * “我的”页面粉丝列表
     */
    public static final String FOLLOWER_LIST = "粉丝列表";
    /**
     * “我的”页面关注列表
     */
    public static final String FOLLOWEE_LIST = "关注人列表";

    /*
     * IM事件
     * */

    /**
     * 消息提醒
     */
    public static final String MESSAGE_REMIND = "消息提醒";
    /**
     * 聊天详情
     */
    public static final String IM_DETAIL = "聊天详情";

    /*
     * 其他事件
     * */

    /**
     * 创作人列表
     */
    public static final String CREATOR_LIST = "创作人列表";
    /**
     * 搜索列表
     */
    public static final String SEARCH_LIST = "搜索列表";
    /**
     * 作品详情页
     */
    public static final String VIDEO_DETAIL = "作品详情页";
    /**
     * 作品详情页 (创作人)
     */
    public static final String VIDEO_DETAIL_CREATOR = "作品详情页 (创作人)";
    /**
     * 作品详情页 (查看更多)
     */
    public static final String VIDEO_DETAIL_MORE = "作品详情页 (查看更多)";
    /**
     * 作品列表
     */
    public static final String VIDEO_LIST = "作品列表-%s";
    /**
     * 专辑详情
     */
    public static final String PORTFOLIO_DETAIL = "专辑详情";
    /**
     * 个人主页
     */
    public static final String USER_PAGE_MINE = "个人主页";
    /**
     * 创作人主页
     */
    public static final String USER_PAGE_OTHER = "创作人主页";
    /**
     * 作品
     */
    public static final String USER_PAGE_TAB_ARTILE = "作品";
    /**
     * 喜欢
     */
    public static final String USER_PAGE_TAB_LIKE = "喜欢";
    /**
     * 专辑
     */
    public static final String USER_PAGE_TAB_PORTFOLIO = "专辑";
    /**
     * 隐藏
     */
    public static final String USER_PAGE_TAB_HIDE = "隐藏";
    /**
     * 私密视频列表
     */
    public static final String USER_PAGE_TAB_PRIVATE_LIST = "私密视频列表";
    /**
     * 品牌列表
     */
    public static final String BRAND_LIST = "品牌列表";
    /**
     * 机构列表
     */
    public static final String COMPANY_LIST = "机构列表";
    /**
     * 评论头像
     */
    public static final String COMMENT_AVATART = "评论头像";
    /**
     * 其他推荐作品
     */
    public static final String OTHER_VIDEO_LIST = "点击其他推荐作品";
    /**
     * 播放器
     */
    public static final String VIDEO_PLAYER = "播放器";
    /**
     * banner
     */
    public static final String BANNER = "banner";
    /**
     * These labels are plain strings like the documented ones above; a method such as
     * trackJumpToVip sends its from argument unchanged, so whatever label a caller passes appears
     * verbatim in the event.
     */
    public static final String UNIVERSAL_LINK = "Universal Link";
    public static final String PUSH = "push";
    public static final String JUMP_TO_VIP_VIP_CENTER = "“我的”页面“会员中心”";
    public static final String JUMP_TO_VIP_NICKNAME = "昵称后会员icon";
    public static final String JUMP_TO_VIP_ME_RENEWAL = "”我的“页面续费";
    public static final String JUMP_TO_VIP_MESSAGE_LIST = "私信列表红色提示";
    public static final String JUMP_TO_VIP_ME_VIP_TIPS = "”我的“页面红色提示";
    public static final String JUMP_TO_VIP_ALERT = "弹窗";
    public static final String JUMP_TO_VIP_MAIN = "首页弹窗";
    public static final String JUMP_TO_VIP_EMPTY_LIST = "空列表提示";

    /**
     * 详情页自动播放次数
     */
    public static int sDetailAutoPlayCount;

    /*
     * 详情埋点事件
     */

    /**
     * 首页tab切换
     *
     * @param tabName 要切换的tab名称
     */
    public static void trackHomeTabView(String tabName) {
        // No emptiness check is made here, unlike trackNavView, so the event is built whatever
        // tabName holds.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("homeTabView")
                .put("name", tabName)
                .send();
    }

    /**
     * 进入聊天
     *
     * @param toUid 对方uid
     */
    public static void trackEnterChat(long toUid) {
        // toUid is put as a long with no check, so a 0 or negative id is sent as given.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("enterChat")
                .put("toUid", toUid)
                .send();
    }

    /**
     * 跳转到购买会员的页面（使用默认message）
     *
     * @param from 跳转按钮具体来源，[页面]-[具体按钮位置]
     */
    public static void trackJumpToVip(String from) {
        // Delegates with an empty message so the message key is present on every jumpToVIP event
        // instead of being absent when there is no prompt text.
        trackJumpToVipMessage(from, "");
    }

    /**
     * 跳转到购买会员页面
     *
     * @param from    跳转按钮具体来源，[页面]-[具体按钮位置]
     * @param message 提示语，没有专门的传空字符串
     */
    public static void trackJumpToVipMessage(String from, String message) {
        // Both fields are put with no emptiness check; within this class this is the only place
        // the jumpToVIP event is built, and trackJumpToVip routes through it.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("jumpToVIP")
                .put("from", from)
                .put("message", message)
                .send();
    }

    /**
     * 点击底部导航或者滑动切换导航
     */
    public static void trackNavView(String visitedPageName) {
        // A null or empty page name ends the call before any builder is created, so no navView
        // event is produced.
        if (TextUtils.isEmpty(visitedPageName)) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("navView")
                .put("name", visitedPageName)
                .send();
    }

    /**
     * 访问创作人主页
     */
    public static void trackPersonPageView(CreatorCardBean creatorCardBean, String from) {
        // Both the creator and a non-empty from are required; if either is missing, the visit is
        // not recorded at all.
        if (creatorCardBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        long uid = creatorCardBean.getId();
        // isadmin and occupation are read from the same bean as the id, so the event mirrors
        // whatever the bean holds at call time.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("personPageView")
                .put("userid", uid)
                .put("isadmin", creatorCardBean.isIs_administrator())
                .put("occupation", creatorCardBean.getOccupation())
                .put("from", from)
                .send();
    }

    /**
     * 点击播放器更多按钮
     *
     * @param isAuthor 是否是作者本人
     */
    public static void trackClickPlayerMore(boolean isAuthor) {
        // The argument is sent under the key isUploader.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("clickPlayerMore")
                .put("isUploader", isAuthor)
                .send();
    }

    /**
     * 主页快捷私信
     *
     * @param toUid 对方uid
     * @param from  消息来源，[页面]-[位置]
     */
    public static void trackQuickContactClick(long toUid, String from) {
        // Only from is checked; toUid is sent as given even when it is 0.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("qucikContactClick")
                .put("toUid", toUid)
                .put("from", from)
                .send();
    }

    /**
     * 点击倍速按钮
     */
    public static void trackRateButtonClick(int screenType) {
        // The int code is turned into a label first: 2 and 3 are the fullscreen modes and anything
        // else is the inset label. vipType is looked up from the session at the moment of the
        // click.
        String strScreenType = getScreenTypeName(screenType);
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("rateButtonClick")
                .put("screenType", strScreenType)
                .put("vipType", getVipType())
                .send();
    }

    /**
     * 选择倍数时记录编辑的行为
     */
    public static void trackRateSelect(float rate, int screenType) {
        // Uses the same screen and member labelling as trackRateButtonClick, plus the chosen rate
        // as a float, for example 1.5f.
        String strScreenType = getScreenTypeName(screenType);
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("rateSelect")
                .put("screenType", strScreenType)
                .put("vipType", getVipType())
                .put("rate", rate)
                .send();
    }

    /**
     * 刷新个性化推荐
     */
    public static void trackRefreshRecommendations() {
        // Carries only the event name, with no fields.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("refreshPersonalizedRecommendations")
                .send();
    }

    /**
     * 显示非会员提示或跳转会员页面
     *
     * @param from 来源，具体要给出“使用xxx的位置（页面）”
     */
    public static void trackShowVipAlert(String from) {
        // The from argument is stored under the key message, as in trackCloseVipAlert, so both
        // alert events share one field name.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("showVIPAlert")
                .put("message", from)
                .send();
    }

    /**
     * 分享成功
     *
     * @param shareUrl 分享的链接
     * @param share_type 分享方式
     * @param shareObj 分享的对象（若分享的URL不属于XPC相关，传null）
     * @param from 来源
     */
    public static void trackShareSuccess(@NonNull String shareUrl, int share_type, @Nullable Object shareObj, String from) {
        // Maps the ShareType code to a display label; any code outside 1 to 7 becomes the unknown
        // label instead of failing. The same codes drive the switch in appendShareParams, so a new
        // share type must be added to both switches.
        String shareType;
        switch (share_type) {
            case ShareType.WEIXIN:
                shareType = "微信";
                break;
            case ShareType.WEIXIN_CIRCLE:
                shareType = "朋友圈";
                break;
            case ShareType.WEIXIN_SNAPSHOT:
                shareType = "微信海报";
                break;
            case ShareType.WEIXIN_CIRCLE_SNAPSHOT:
                shareType = "朋友圈海报";
                break;
            case ShareType.WB:
                shareType = "微博";
                break;
            case ShareType.QQ:
                shareType = "QQ";
                break;
            case ShareType.LINK:
                shareType = "复制链接";
                break;
            default:
                shareType = "未知";
                break;
        }
        // The builder is kept in a variable rather than sent at once, so the branches below can
        // add fields only when a value is known.
        com.ns.module.common.utils.StatisticsManager.EventBuilder infoEvent =
                com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                        .event("successShare")
                        .put("url", shareUrl)
                        .put("socialType", shareType);
        // userId stays 0 unless a branch finds an author, and 0 means the sharedUserId field is
        // left out further down.
        long userId = 0;
        String contentCategory;
        // The concrete class of shareObj picks the content category and the extra fields. The
        // instanceof tests run in order, so an object matching an earlier test never reaches a
        // later one.
        if (shareObj != null) {
            if (shareObj instanceof VideoCardBean) {
                VideoCardBean videoCardBean = (VideoCardBean) shareObj;
                AuthorBean authorBean = videoCardBean.getAuthor();
                CreatorCardBean creatorCardBean;
                // A missing author or missing author userinfo counts as no shared user rather than
                // an error; the assignment inside the condition fetches userinfo and tests it in
                // one expression.
                if (authorBean == null || (creatorCardBean = authorBean.getUserinfo()) == null) {
                    userId = 0;
                } else {
                    userId = creatorCardBean.getId();
                }
                List<CategoryBean> categoryBeans = videoCardBean.getCategories();
                long articleID = videoCardBean.getId();
                String articleName = videoCardBean.getTitle();
                // Categories are put even as an empty list when the video has none; see
                // formatCategories for the name-sub format.
                infoEvent.put("articleCategory", formatCategories(categoryBeans));
                // An id of 0 is treated as unknown and skipped; other ids are sent as strings, so
                // 123 becomes "123".
                if (articleID != 0) {
                    infoEvent.put("articleID", "" + articleID);
                }
                if (articleName != null) {
                    infoEvent.put("articleName", articleName);
                }
                infoEvent.put("isPrivate", videoCardBean.isIs_private() ? "私密" : "公开");
                contentCategory = "作品";
            } else if (shareObj instanceof CreatorCardBean) {
                CreatorCardBean creatorCardBean = (CreatorCardBean) shareObj;
                userId = creatorCardBean.getId();
                contentCategory = "个人主页";
            } else if (shareObj instanceof PortfolioDetailResult) {
                PortfolioDetailResult portfolioDetailResult = (PortfolioDetailResult) shareObj;
                long collectID = portfolioDetailResult.getId();
                CreatorCardBean creatorCardBean = portfolioDetailResult.getAuthor();
                if (creatorCardBean != null) {
                    userId = creatorCardBean.getId();
                }
                if (collectID != 0) {
                    infoEvent.put("collectID", "" + collectID);
                }
                contentCategory = "专辑详情页";
            } else {
                // For an object of any other class, from is cleared, so such shares carry no from
                // field; a null shareObj keeps its from.
                contentCategory = "其他";
                from = null;
            }
        } else {
            contentCategory = "其他";
        }
        if (userId != 0) {
            infoEvent.put("sharedUserId", "" + userId);
        }
        // contentCategory is put on every path, while from is added only if it is still non-null
        // after the branches above.
        infoEvent.put("contentCategory", contentCategory);
        if (from != null) {
            infoEvent.put("from", from);
        }
        infoEvent.send();
    }

    /**
     * 访问个人详情页的tab
     */
    public static void trackUserInfoTabView(FetchUserInfo userInfo, String tabName) {
        // Requires both the user info and a non-empty tab name; otherwise the tab view is not
        // recorded.
        if (userInfo == null || TextUtils.isEmpty(tabName)) {
            return;
        }
        long userid = userInfo.getId();
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("userInfoTabView")
                .put("name", tabName)
                .put("userid", userid)
                .put("isadmin", userInfo.isIs_administrator())
                .put("occupation", userInfo.getOccupation())
                .send();
    }

    /**
     * 查看清晰度
     */
    public static void trackResolutionView(String resolution) {
        // An empty or null resolution drops the event.
        if (TextUtils.isEmpty(resolution)) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("resolutionView")
                .put("resolution", resolution)
                .send();
    }

    /**
     * 访问个性化推荐
     */
    public static void trackVisitRecommendations() {
        // Carries only the event name, with no fields.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("visitPersonalizedRecommendations")
                .send();
    }

    /**
     * 给分享链接添加统计参数，已存在的参数不覆盖
     *
     * @param shareUrl  分享的URL链接
     * @param shareType 分享方式
     * @return 添加了必要的统计参数的统计URL链接
     */
    public static String appendShareParams(String shareUrl, int shareType) {
        // A null URL is returned unchanged so callers can pass through whatever they hold.
        if (shareUrl == null) {
            return shareUrl;
        }
        Uri uri = Uri.parse(shareUrl);
        if (uri == null) {
            return shareUrl;
        }
        // The builder starts from the parsed URL, so the existing path and query are kept and new
        // parameters are appended after them.
        Uri.Builder builder = uri.buildUpon();
        String from = null;
        String channel = null;
        String type = null;
        // Each share code fixes three values. from is share, or messageSnapshot and feedSnapshot
        // for the two poster codes; channel comes from StatisShareChannel; type is QRcode for
        // posters and URL otherwise. An unknown code leaves all three null, so they are skipped
        // and only xpcApp is added.
        switch (shareType) {
            case ShareType.WEIXIN:
                from = "share";
                channel = StatisShareChannel.WX;
                type = StatisShareType.URL;
                break;
            case ShareType.WEIXIN_CIRCLE:
                from = "share";
                channel = StatisShareChannel.PYQ;
                type = StatisShareType.URL;
                break;
            case ShareType.WEIXIN_SNAPSHOT:
                from = "messageSnapshot";
                channel = StatisShareChannel.WX;
                type = StatisShareType.QR_CODE;
                break;
            case ShareType.WEIXIN_CIRCLE_SNAPSHOT:
                from = "feedSnapshot";
                channel = StatisShareChannel.PYQ;
                type = StatisShareType.QR_CODE;
                break;
            case ShareType.WB:
                from = "share";
                channel = StatisShareChannel.WB;
                type = StatisShareType.URL;
                break;
            case ShareType.QQ:
                from = "share";
                channel = StatisShareChannel.QQ;
                type = StatisShareType.URL;
                break;
            case ShareType.LINK:
                from = "share";
                channel = StatisShareChannel.LINK;
                type = StatisShareType.URL;
                break;
        }
        // Existing query keys win. For a WEIXIN_SNAPSHOT share of a URL that already has from in
        // its query, that from stays, and only channel=wx, type=QRcode and xpcApp=xpc are
        // appended.
        if (from != null) {
            appendParamIfAbsent(uri, builder, "from", from);
        }
        if (channel != null) {
            appendParamIfAbsent(uri, builder, "channel", channel);
        }
        if (type != null) {
            appendParamIfAbsent(uri, builder, "type", type);
        }
        // xpcApp is added for every share type, unknown codes included, unless the URL already
        // carries it.
        appendParamIfAbsent(uri, builder, "xpcApp", "xpc");
        return builder.toString();
    }

    /**
     * 给URL添加统计参数，以便于统计当次访问的来源
     *
     * @param healthyPageUrl 需要添加参数的链接
     * @param from           当次访问的来源
     * @return 增加了from的URL
     */
    public static String appendFromParam(String healthyPageUrl, String from) {
        // A null URL is returned as is. If the URL already has a from parameter, that value is
        // kept and the given one is ignored.
        if (healthyPageUrl == null) {
            return healthyPageUrl;
        }
        Uri uri = Uri.parse(healthyPageUrl);
        if (uri == null) {
            return healthyPageUrl;
        }
        Uri.Builder builder = uri.buildUpon();
        appendParamIfAbsent(uri, builder, "from", from);
        return builder.toString();
    }

    /**
     * 存在该参数时不覆盖
     */
    private static void appendParamIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        // Presence is checked against the original uri, not the builder, so two calls adding the
        // same new key to one builder would both append; the callers here always use distinct
        // keys. The check is by name only, so a key present with an empty value still blocks the
        // append.
        Set<String> keys = uri.getQueryParameterNames();
        if (!keys.contains(key)) {
            builder.appendQueryParameter(key, value);
        }
    }


    /**
     * 格式化APP分区筛选字段
     */
    private static List<String> formatCategories(List<CategoryBean> categoryBeans) {
        // Returns a new list, possibly empty and never null, so callers can put it directly as a
        // field.
        List<String> list = new ArrayList<>();
        if (categoryBeans != null && !categoryBeans.isEmpty()) {
            for (int i = 0; i < categoryBeans.size(); i++) {
                StringBuilder sb = new StringBuilder();
                CategoryBean categoryBean = categoryBeans.get(i);
                // Each entry is the category name, followed by a hyphen and the sub-category name
                // when there is one: a category A with sub B gives "A-B", and one without a sub
                // gives "A".
                sb.append(categoryBean.getCategory_name());
                CategoryBean categoryBeanSub = categoryBean.getSub();
                if (categoryBeanSub != null) {
                    sb.append("-");
                    sb.append(categoryBeanSub.getCategory_name());
                }
                list.add(sb.toString());
            }
        }
        return list;
    }

    /**
     * Maps a list type key to its title label for person, company and brand. Any other value
     * returns null, and so does null, because the literal is the receiver of equals.
     */
    public static String getListTitleForType(String type) {
        if ("person".equals(type)) {
            return CREATOR_LIST;
        }
        if ("company".equals(type)) {
            return COMPANY_LIST;
        }
        if ("brand".equals(type)) {
            return BRAND_LIST;
        }
        return null;
    }

    /**
     * Returns 0 when the bean has no count object, so a missing count never fails.
     * trackArticleComment passes a VideoDetailBean here, which the signature accepts as a
     * VideoCardBean.
     */
    private static long getLikeCount(VideoCardBean videoCardBean) {
        long likeCount = 0;
        VideoCountBean videoCountBean = videoCardBean.getCount();
        if (videoCountBean != null) {
            likeCount = videoCountBean.getCount_like();
        }
        return likeCount;
    }


    /**
     * The uploader test runs first, so someone who is both the uploader and a team member is
     * reported as the uploader; anyone else gets the other label.
     */
    private static String getUserRole(VideoCardBean videoCardBean) {
        if (VideoCardBean.isAuthor(videoCardBean)) {
            return "上传人";
        } else if (VideoCardBean.isInAuthorTeam(videoCardBean)) {
            return "联合创作人";
        }
        return "其他";
    }

    /**
     * 分享方式
     */
    public static class ShareType {
        /**
         * Codes shared by trackShareSuccess and appendShareParams; a code must be listed in both
         * switches to get a label and URL parameters.
         */
        public static final int WEIXIN = 1;         // 微信
        public static final int WEIXIN_CIRCLE = 2;  // 朋友圈
        public static final int WEIXIN_SNAPSHOT = 3; // 微信海报
        public static final int WEIXIN_CIRCLE_SNAPSHOT = 4;  // 朋友圈海报
        public static final int WB = 5;  // 微博
        public static final int QQ = 6;  // QQ
        public static final int LINK = 7;  // 复制链接
    }

    /**
     * 播放器屏幕状态
     */
    public static class ScreenType {
        /**
         * Labels chosen by getScreenTypeName for player code 3, for code 2, and for any other
         * value, in that order.
         */
        public static final String LANDSCAPE_FULLSCREEN = "横屏";
        public static final String PORTRAIT_FULLSCREEN = "竖屏全屏";
        public static final String PORTRAIT_INSET = "竖屏小屏";
    }

    /**
     * Joins the page label and the tab with a hyphen. For example, true with the like tab gives
     * the personal-page label, a hyphen, then the tab name. A null tabName is concatenated as the
     * text null.
     */
    public static String formatUserPageSource(boolean fromMinePage, String tabName) {
        return (fromMinePage ? USER_PAGE_MINE : USER_PAGE_OTHER) + "-" + tabName;
    }

    public static class VipType {
        public static final int NOT_LOGIN = -1;
        public static final int NOT_VIP = 0;
        public static final int VIP = 1;
        public static final int SUPER_VIP = 2;
    }

    /**
     * 埋点字段中的分享类型
     */
    public interface StatisShareType {
        /**
         * Values for the type query parameter that appendShareParams adds: the two poster codes
         * use QRcode and all other share codes use URL.
         */
        String URL = "URL";         // 链接形式
        String QR_CODE = "QRcode";  // 二维码形式
    }

    /**
     * 埋点字段中的分享渠道
     */
    public interface StatisShareChannel {
        /**
         * Values for the channel parameter; WX and PYQ each serve both the link share and the
         * poster share of their platform.
         */
        String WX = "wx";    // 微信
        String PYQ = "PYQ";  // 朋友圈
        String WB = "wb";    // 微博
        String QQ = "QQ";    // QQ
        String LINK = "Link";  // 复制链接
    }


    /**
     * 退出作品详情播放器
     *
     * @param playedCount 已播放的数量
     */
    public static void trackArticleControllerExit(int playedCount) {
        // playedCount is sent as given, with no check.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("articleControllerExit")
                .put("playedCount", playedCount)
                .send();
    }

    /**
     * Unlike trackArticleComment, a missing link anywhere from the detail to the author userinfo
     * drops the whole event, so a detail view is recorded only with a known uploader id. isPrivate
     * comes from the caller rather than the bean, and followStatus is reduced to a boolean by
     * isVipStatus.
     */
    public static void trackArticleDetailView(VideoDetailBean videoDetailBean, String from, boolean isPrivate, int followStatus) {
        if (videoDetailBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        AuthorBean authorBean = videoDetailBean.getAuthor();
        if (authorBean == null) {
            return;
        }
        CreatorCardBean creatorCardBean = authorBean.getUserinfo();
        if (creatorCardBean == null) {
            return;
        }
        long userId = creatorCardBean.getId();
        long articleId = videoDetailBean.getId();
        long duration = videoDetailBean.getDuration();
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("articleDetailView")
                .put("aid", articleId)
                .put("uploaderID", userId)
                .put("from", from)
                .put("cate", formatCategories(videoDetailBean.getCategories()))
                .put("duration", duration)
                .put("isPrivate", isPrivate ? "私密" : "公开")
                .put("isFollowed", isVipStatus(followStatus))
                .send();
    }


    /**
     * 同trackArticleLike
     */
    public static void trackArticleComment(VideoDetailBean videoDetailBean, long commentCount) {
        // Only the detail bean is required. Missing author data falls back to -1 for both the id
        // and the follow status, and -1 maps to not followed.
        if (videoDetailBean == null) {
            return;
        }
        int followStatus = -1;
        long uid = -1;
        AuthorBean authorBean = videoDetailBean.getAuthor();
        if (authorBean != null) {
            CreatorCardBean creatorCardBean = authorBean.getUserinfo();
            if (creatorCardBean != null) {
                UserStatusBean userStatusBean = creatorCardBean.getUser_status();
                if (userStatusBean != null) {
                    followStatus = userStatusBean.getFollow_status();
                }
                uid = creatorCardBean.getId();
            }
        }
        // commentNum is the count passed in rather than one read from the bean, and likeNum comes
        // from getLikeCount, which is 0 when the bean has no count object.
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("articleComment")
                .put("aid", videoDetailBean.getId())
                .put("cate", formatCategories(videoDetailBean.getCategories()))
                .put("duration", videoDetailBean.getDuration())
                .put("likeNum", getLikeCount(videoDetailBean))
                .put("commentNum", commentCount)
                .put("userid", uid)
                .put("uploaderID", uid)
                .put("isFollowed", isVipStatus(followStatus))
                .send();

    }

    /**
     * from is put without a check, so a like is recorded whatever the source value.
     */
    public static void trackArticleLike(VideoCardBean videoCardBean, boolean isLike, String from) {
        if (videoCardBean == null) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("articleLike")
                .put("aid", videoCardBean.getId())
                .put("cate", formatCategories(videoCardBean.getCategories()))
                .put("duration", videoCardBean.getDuration())
                .put("likeNum", getLikeCount(videoCardBean))
                .put("isLiked", isLike)
                .put("from", from)
                .send();
    }

    /**
     * Sends the new switch state as isOn.
     */
    public static void trackAutoplaySwitch(boolean isOpen) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("autoplaySwitchButtonClick")
                .put("isOn", isOpen)
                .send();
    }

    /**
     * As in trackShowVipAlert, the from argument goes under the message key.
     */
    public static void trackCloseVipAlert(String from) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("closeVIPAlert")
                .put("message", from)
                .send();
    }

    /**
     * The boolean picks between the stick and unstick labels, and vipType is read from the session
     * at call time.
     */
    public static void trackCommentStickOnTop(boolean isOpen) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("commentStickOnTop")
                .put("type", isOpen ? "置顶" : "取消置顶")
                .put("vipType", getVipType())
                .send();
    }

    /**
     * Follows the same pattern as trackCommentStickOnTop, using the open and close comment labels.
     */
    public static void trackCommentSwitch(boolean isOpen) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("commentSwitch")
                .put("type", isOpen ? "开启评论" : "关闭评论")
                .put("vipType", getVipType())
                .send();
    }

    public static void trackCopyWechatNo() {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("copyWechatNo")
                .send();
    }

    /**
     * Requires a creator and a non-empty from. followType goes through isVipStatus, so 1 or 2
     * reports followed and any other code reports not followed. author_type is sent raw as
     * verifyType.
     */
    public static void trackCreatorFollow(CreatorCardBean creatorCardBean, int followType, String from) {
        if (creatorCardBean == null || TextUtils.isEmpty(from)) {
            return;
        }
        long uid = creatorCardBean.getId();
        String occupation = creatorCardBean.getOccupation();
        int authorType = creatorCardBean.getAuthor_type();

        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("creatorFollow")
                .put("userid", uid)
                .put("occupation", occupation)
                .put("from", from)
                .put("isFollowed", isVipStatus(followType))
                .put("verifyType", authorType)
                .send();
    }

    /**
     * isPrivate becomes a text label, and role_type describes the current user's relation to the
     * video through getUserRole.
     */
    public static void trackDownloadVideoClick(VideoCardBean videoCardBean, String from) {
        if (videoCardBean == null) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("downloadVideoClick")
                .put("aid", videoCardBean.getId())
                .put("isPrivate", videoCardBean.isIs_private() ? "私密" : "公开")
                .put("allowDownloadType", videoCardBean.getAllow_download_type())
                .put("role_type", getUserRole(videoCardBean))
                .put("from", from)
                .send();
    }

    /**
     * There are no checks, so the id, resolution and size are sent as given.
     */
    public static void trackDownloadVideoComplete(long videoId, String resolution, long fileSize) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("downloadVideoComplete")
                .put("aid", videoId)
                .put("resolution", resolution)
                .put("fileSize", fileSize)
                .send();
    }

    /**
     * Carries the same video fields as trackDownloadVideoClick, plus the chosen resolution, its
     * file size and the member label at the time of the choice.
     */
    public static void trackDownloadVideoResolution(VideoCardBean videoCardBean, String resolution, long fileSize) {
        if (videoCardBean == null) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("downloadVideoResolution")
                .put("aid", videoCardBean.getId())
                .put("isPrivate", videoCardBean.isIs_private() ? "私密" : "公开")
                .put("allowDownloadType", videoCardBean.getAllow_download_type())
                .put("role_type", getUserRole(videoCardBean))
                .put("resolution", resolution)
                .put("fileSize", fileSize)
                .put("vipType", getVipType())
                .send();
    }

    /**
     * Sends the same fields as trackDownloadVideoComplete under its own event name.
     */
    public static void trackVideoSaveClick(long videoId, String resolution, long fileSize) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("videoSaveClick")
                .put("aid", videoId)
                .put("resolution", resolution)
                .put("fileSize", fileSize)
                .send();
    }

    public static void trackDownloadVideoTask(long videoId, String resolution, long selectIndex) {
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("downloadVideoTask")
                .put("aid", videoId)
                .put("resolution", resolution)
                .put("fileSize", selectIndex)
                .send();
    }

    // 关注状态为1或2时视为已关注
    private static boolean isVipStatus(int followStatus) {
        // Any other status, including the -1 default used by trackArticleComment, gives false.
        return followStatus == 1 || followStatus == 2;
    }

    /**
     * Starts from the inset label, so every code other than 2 and 3, such as 0 or 1, falls back to
     * it.
     */
    private static String getScreenTypeName(int screenType) {
        String name = ScreenType.PORTRAIT_INSET;
        if (screenType == 2) {
            name = ScreenType.PORTRAIT_FULLSCREEN;
        } else if (screenType == 3) {
            name = ScreenType.LANDSCAPE_FULLSCREEN;
        }
        return name;
    }

    private static String getVipType() {
        User user;
        // Reads the signed-in user at call time; when there is no user, the non-member label is
        // returned.
        MagicSession magicSession = MagicSession.getInstance();
        if ((user = magicSession.getUser()) == null) {
            return "非会员";
        } else {
            // 会员标记按位组合，从高等级开始判断
            int vipFlag = user.getVipFlag();
            // The widest mask is tested first. A flag of 7 gives the top label and 3 gives the
            // super label. A flag of 5 has bit 1 but not both low bits, so it falls to the
            // ordinary label. Flags such as 2, 4 or 6 lack bit 1 and give non-member.
            if ((vipFlag & 7) == 7) {
                return "黑钻会员";
            }
            if ((vipFlag & 3) == 3) {
                return "超级会员";
            }
            if ((vipFlag & 1) == 1) {
                return "普通会员";
            }
            return "非会员";
        }
    }

    /**
     * Turns a query-like string into fields, so "a=1&b=2" puts a as 1 and b as 2. A segment is
     * kept only if it splits into exactly two parts, so "c" and "d=1=2" are skipped. A string such
     * as "&&" splits into no parts and returns early.
     */
    public static void trackAppCreatorFilter(String paramString, int state) {
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        String[] paramArray = paramString.split("&");
        if (paramArray.length == 0) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.EventBuilder infoEvent = com.ns.module.common.utils.StatisticsManager.newEventBuilder();
        infoEvent.event("appCreatorFilter");
        for (String str : paramArray) {
            String[] s = str.split("=");
            if (s.length == 2) {
                infoEvent.put(s[0], s[1]);
            }
        }
        // state is sent as an int under vipType, added after the parsed pairs.
        infoEvent.put("vipType", state).send();
    }

    /**
     * 是否收藏文章
     *
     * @param info      文章信息字段
     * @param isCollect 是否收藏
     * @param from      来源
     */
    public static void trackCollectArticle(VideoCardBean info, boolean isCollect, String from) {
        // A null article drops the event; from is not checked.
        if (info == null) {
            return;
        }
        com.ns.module.common.utils.StatisticsManager.newEventBuilder()
                .event("collectArticle")
                .put("aid", info.getId())
                .put("cate", formatCategories(info.getCategories()))
                .put("isCollected", isCollect)
                .put("from", from)
                .send();
    }
}
