/*
 * Routes in-app deep links to screens. handleSchemeUrl parses a URI. When its scheme and host
 * equal NS_SCHEME and NS_HOST, the lowercased first path segment picks a branch that calls
 * ActionRouter, WebRouter, VideoDetailLauncher, tab state or an IM event. Other schemes listed in
 * a string-array resource are handed to the system with an ACTION_VIEW intent. NS_SCHEME and
 * NS_HOST are shared mutable state filled by initSchemeAndHost, so that call must come before
 * links are built or matched, and parseImTargetId reuses the same scheme, host and path rules to
 * pull out a numeric chat target.
 */
package com.ns.module.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.core.text.isDigitsOnly
import com.android.volley.VolleyError
import com.ns.module.common.ResourceIds
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.EduSubjectBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.Logger2
import app.events.LiveEvents
import app.events.LiveEvents.StartIMEvent
import me.galterix.sbeauty.container.BaseActivity
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.route.WebRouter
import tabs.TabSelectionStore

object DeepLinkUtils {

    /**
     * Loaded from the resource array on first read, which happens only when a link's scheme is not
     * the app's own. The raw scheme is tested with "in", so the match is exact and case-sensitive.
     */
    private val SCHEME_ALLOW_LIST: Array<String> by lazy {
        ResourceUtils.getStringArrayById(ResourceIds.ArrayIds.scheme_allow_list)
    }

    /** 应用内 scheme */
    @JvmField
    var NS_SCHEME: String? = null

    /** 应用内 host，用于拦截和过滤 */
    @JvmField
    var NS_HOST: String? = null

    /**
     * Query parameter names read by the category, recommend and creators branches.
     */
    private const val KEY_SYSTEM_TAGS = "system_tags"
    private const val KEY_LINK_TYPE = "link"
    private const val KEY_CREATOR_TYPE_V2 = "creator_type"
    private const val KEY_ROLE_TYPE = "role_type"

    /**
     * Values for the first path segment, which is lowercased before comparison.
     * ACTION_STATISTIC_INFO is compared with the second segment as written, so its case must match
     * exactly.
     */
    private const val ACTION_HOT = "hot"
    private const val ACTION_FEED = "feed"
    private const val ACTION_ZPT = "zpt"
    private const val ACTION_USER = "user"
    private const val ACTION_EDU = "edu"
    /**
     * Public, so other code can pass it to buildSchemeUrl.
     */
    const val ACTION_BOOKMARK = "bookmark"
    private const val ACTION_IM = "im"
    private const val ACTION_SHOTLAB = "shotlab"
    private const val ACTION_RANK_LIST = "rank"
    private const val ACTION_CATEGORY = "category"
    private const val ACTION_RECOMMEND = "recommend"
    private const val ACTION_ARTICLE = "article"
    private const val ACTION_DND_SHARE = "dndshare"
    private const val ACTION_BADGE = "badge"
    private const val ACTION_WEB = "web"
    private const val ACTION_WEB_VIEW = "webview"
    private const val ACTION_BRAND = "brand"
    private const val ACTION_SEARCH = "search"
    private const val ACTION_ARTICLE_LIST = "articles"
    private const val ACTION_CREATORS = "creators"
    private const val ACTION_TOPICS = "topics"
    private const val ACTION_BOOKMARK_RECOMMEND = "bookmarkrecommend"
    private const val ACTION_CHANNEL = "channel"
    private const val ACTION_MESSAGE = "message"
    private const val ACTION_SETTING = "setting"
    private const val ACTION_DAILY_ARTICLE = "daily"
    private const val ACTION_GROUP_INVITE = "group-invite"
    private const val ACTION_STATISTIC_INFO = "statisticInfo"
    private const val ACTION_HOME = "home"
    private const val ACTION_STORYBOARD = "storyboard"

    /**首页-消息入口参数 */
    private const val ACTION_REMINDING_TEAM = "teamwork"
    /**
     * Values for the second segment of message links. handleSchemeUrl maps each one to an
     * underscored id; for example, newfans becomes new_fans.
     */
    private const val ACTION_REMINDING_SYSTEM = "systemnotify"
    private const val ACTION_REMINDING_LIKE_AND_COLLECT = "likeandcollect"
    private const val ACTION_REMINDING_COMMENT_AT = "commentandat"
    private const val ACTION_REMINDING_FANS = "newfans"
    /** 笔记详情path */
    const val ACTION_NOTE = "notes"
    /** 按照笔记的话题 */
    private const val ACTION_NOTE_TOPICS_FOLLOWED = "followee"
    /** 作品集path */
    private const val ACTION_PORTFOLIO = "collection"
    /** 配置过滤para */
    private const val KEY_TOKEN = "token"
    private const val VALUE_APP_WEB_VIEW = "app_webview"
    /**
     * Query parameter and value for webview links: _browser=native_browser opens the url parameter
     * as a native page instead of a normal web page.
     */
    private const val PARAMETER_WEB_VIEW_BROWSER = "_browser"
    private const val PARAMETER_WEB_VIEW_NATIVE_BROWSER = "native_browser"
    private const val PARAMETER_URL = "url"

    /** 通用浏览器打开连接para */
    private const val KEY_BROWSER = "browser"
    /**
     * Used with KEY_BROWSER: browser=system makes web links open through the system's ACTION_VIEW
     * instead of inside the app.
     */
    private const val VALUE_SYSTEM = "system"
    /** url */
    private const val KEY_URL = "url"
    /** category_id */
    private const val KEY_CATE_ID = "category_id"

    @JvmStatic
    fun buildSchemeUrl(action: String) = "$NS_SCHEME://${NS_HOST}/$action"

    /**
     * 私信详情, 返回不为空代表是具体的会话详情页
     * @param schemeUrl String?
     * @return String?
     */
    @JvmStatic
    fun parseImTargetId(schemeUrl: String?): String? {
        // Null or blank input yields null before any parsing.
        if (schemeUrl.isNullOrBlank()) return null
        val uri = schemeUrl.toUri()
        // Scheme and host are compared ignoring case on both sides.
        if (!uri.scheme.equals(NS_SCHEME, ignoreCase = true)) return null
        if (!uri.host.equals(NS_HOST, ignoreCase = true)) return null

        // Only links whose first segment is im, in any case, can carry a target.
        val action = uri.pathSegments.firstOrNull()?.lowercase()
        if (action != ACTION_IM) return null

        // The second segment, if present, takes priority over the c2c query. setting and
        // group-invite are sub-pages rather than chats, so they give null.
        val targetId = uri.pathSegments.getOrNull(1)
        val targetIdLowercase = targetId?.lowercase()
        if (targetIdLowercase in listOf(
                ACTION_SETTING,
                ACTION_GROUP_INVITE
            )
        ) {
            return null
        }
        // The candidate must be digits only and parse to a Long above zero. So .../im/12345 gives
        // 12345 and .../im?c2c=678 gives 678. .../im/0 gives null, as does a 20-digit value that
        // overflows Long. .../im/abc?c2c=5 also gives null, because the path segment is chosen
        // before the query.
        return (targetId ?: uri.getQueryParameter("c2c"))
            ?.takeIf { it.isNotEmpty() && it.isDigitsOnly() && (it.toLongOrNull() ?: 0L) > 0L }
    }

    @JvmStatic
    fun initSchemeAndHost() {
        // Must run before any link is built or matched, since every comparison reads these two
        // fields.
        NS_SCHEME = ResourceUtils.getStringByName("uri_scheme")
        NS_HOST = ResourceUtils.getStringByName("uri_host")
    }

    @JvmStatic
    fun isEmptyText(schemeUrl: String?): Boolean {
        // Returns the result of AppLinkHandler.isGroupInviteUrl unchanged.
        return AppLinkHandler.isGroupInviteUrl(schemeUrl)
    }

    /**
     * Opens the URI in whatever app handles it, as a new task because of FLAG_ACTIVITY_NEW_TASK. A
     * null activity yields false, as does any exception from startActivity, such as no app
     * handling the URI.
     */
    private fun startViewIntent(activity: Activity?, uri: Uri): Boolean {
        if (activity == null) return false
        return try {
            Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                activity.startActivity(it)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Same as handleSchemeUrl with from left null.
     */
    @JvmStatic
    fun openScheme(activity: Activity? = null, schemeUrl: String?, referer: String? = null): Boolean {
        return handleSchemeUrl(activity, schemeUrl, referer)
    }

    /**
     * Returns true when a branch claims the link. Branches that validate an id set res only after
     * the check passes, so a malformed id leaves the result false.
     */
    @JvmStatic
    fun handleSchemeUrl(
        activity: Activity? = null,
        schemeUrl: String?,
        referer: String? = null,
        from: String? = null
    ): Boolean {
        if (schemeUrl.isNullOrEmpty()) {
            return false
        }
        Logger2.debug("SchemeUtil", "schemaUrl=$schemeUrl")
        var res = false
        // Uri.parse keeps the scheme's case, so it is lowercased below before being matched
        // against NS_SCHEME.
        val uri = Uri.parse(schemeUrl)
        val scheme = uri.scheme
        val host = uri.host

        if (scheme?.lowercase() == NS_SCHEME) {
            // A link with the app's scheme but another host returns false. It is never tried
            // against the allow list, which is checked only in the outer else-if.
            if (host?.lowercase() == NS_HOST) {
                val segments = uri.pathSegments
                if (segments.isNullOrEmpty()) return false
                // action is the lowercased first segment and arg is the raw last one. For
                // .../user/123, arg is 123; for .../user, arg is user itself, and the digit checks
                // reject it.
                val action = segments.firstOrNull()?.lowercase()
                val arg = segments.lastOrNull()
                when (action) {
                    ACTION_HOT -> {
                        ActionRouter.openMain()
                        // Opens the main screen, then sets the selected tab value to 5; the feed
                        // and home branches do the same with 29 and 1.
                        TabSelectionStore.selectedTab.value = 5L
                        res = true
                    }

                    ACTION_FEED -> {
                        ActionRouter.openMain()
                        TabSelectionStore.selectedTab.value = 29L
                        res = true
                    }

                    ACTION_HOME -> {
                        ActionRouter.openMain()
                        TabSelectionStore.selectedTab.value = 1L
                        res = true
                    }

                    ACTION_DND_SHARE -> {
                        ActionRouter.openDndShare()
                        res = true
                    }

                    ACTION_SEARCH -> {
                        ActionRouter.openSearch()
                        res = true
                    }

                    ACTION_ZPT -> {
                        val type = segments.getOrNull(1)
                        // The second segment is compared as written. So .../zpt/statisticInfo/42
                        // opens statistics for 42, while .../zpt/statisticinfo/42 claims nothing.
                        if (type == ACTION_STATISTIC_INFO) {
                            val id = arg?.takeIf { it.isDigitsOnly() }
                            if (id != null) {
                                ActionRouter.openZptStatistic(id.toLong())
                                res = true
                            }
                        }
                    }

                    ACTION_BADGE -> {
                        // ns://native/badge?badgeId={badgeId}&userId={userId}
                        val badgeId = uri.getQueryParameter("badgeId")
                        val userId = uri.getQueryParameter("userId")
                        // Both ids must be present and digits only. The call passes userId first,
                        // so ?badgeId=7&userId=9 opens with 9, then 7.
                        if (badgeId != null && badgeId.isDigitsOnly()
                            && userId != null && userId.isDigitsOnly()
                        ) {
                            ActionRouter.openBadgeDetail(userId.toLong(), badgeId.toLong())
                            res = true
                        }
                    }

                    ACTION_USER -> {
                        val id = arg?.takeIf { it.isDigitsOnly() }
                        if (id != null) {
                            val tabType: String? = uri.getQueryParameter("tab")
                            // tab=cooperationComment gives tab type 12 with sub type 13.
                            // tab=contact gives 15 with -1. Any other or missing tab gives -1 for
                            // both.
                            val checkPointRole = "cooperationComment" == tabType
                            // 打开用户主页时携带 TabType
                            val tabTypeId = if (tabType == "cooperationComment") {
                                12
                            } else if (tabType == "contact") {
                                15
                            } else {
                                -1
                            }
                            val replyTypeId = if (checkPointRole) {
                                13
                            } else {
                                -1
                            }
                            ActionRouter.openUserDetail(
                                id.toLong(),
                                from = from,
                                selectTabType = tabTypeId,
                                selectSubType = replyTypeId
                            )
                            res = true
                        }
                    }

                    ACTION_EDU -> {
                        val subPath = segments.getOrNull(1)
                        // .../edu opens the edu home. .../edu/course/55 opens course 55, but only
                        // when the last segment is digits.
                        if (subPath.isNullOrEmpty()) {
                            ActionRouter.openEdu()
                            res = true
                        } else if ("course" == subPath) {
                            val cid = arg
                            if (cid != null && !cid.isEmpty() && cid.isDigitsOnly()) {
                                ActionRouter.openEduCourse(cid.toLong())
                                res = true
                            }
                        } else if ("subject" == subPath) {
                            // The subject branch claims the link at once and finishes
                            // asynchronously. The last segment is formatted into
                            // ApiConfig.EDU_NATIVE_SUBJECT without a digit check, and the response
                            // decides between a web page and a course.
                            res = true
                            val id = arg
                            val url: String = String.format(ApiConfig.EDU_NATIVE_SUBJECT, id)
                            MagicApiRequest.builder(EduSubjectBean::class.java)
                                .get(url)
                                .setResponseListener { apiResponse: MagicApiResponse<EduSubjectBean> ->
                                    val eduBean = apiResponse.data as EduSubjectBean
                                    // If use_link is true, eduBean.link opens. Otherwise the
                                    // course id is used, or -1 when course_id is null.
                                    if (eduBean.use_link == true) {
                                        WebRouter.openNativePage(eduBean.link)
                                    } else {
                                        ActionRouter.openEduCourse(eduBean.course_id ?: -1L)
                                    }
                                    res = true
                                }
                                .setErrorListener { error: VolleyError -> error.printStackTrace() }
                                .send()
                        }
                    }

                    ACTION_IM -> {
                        // The IM sub-path is lowercased, so setting and group-invite match in any
                        // case.
                        val type = segments.getOrNull(1)?.lowercase()
                        when (type) {
                            ACTION_SETTING -> {
                                // Settings open only for a logged-in session. Otherwise nothing
                                // opens, but the link is still claimed below.
                                if (MagicSession.getInstance().isLoggedIn) {
                                    ActionRouter.openMessageSetting()
                                }
                            }

                            ACTION_GROUP_INVITE -> {
                                val extraQuery: String? = uri.encodedQuery
                                val baseUrl = buildString {
                                    append("https://")
                                    append(ResourceUtils.getStringByName("ns_h5_host"))
                                }
                                val resolvedUrl = runCatching {
                                    baseUrl.toUri()
                                        .buildUpon()
                                        .appendPath("im")
                                        .appendPath("group-invite")
                                        .encodedQuery(extraQuery)
                                        .build()
                                        .toString()
                                }.getOrNull() ?: uri.toString()
                                ActionRouter.openGroupQrJoin(resolvedUrl)
                            }

                            else -> {
                                // A chat opens only with a positive numeric target and a
                                // BaseActivity caller, since the event needs its UI helper.
                                // Anything else, including a plain .../im, opens the chat list.
                                val targetId = parseImTargetId(schemeUrl)
                                if (targetId != null && activity is BaseActivity) {
                                    LiveEvents.startIM.setValue(
                                        StartIMEvent(
                                            activity.getUIHelper(),
                                            targetId
                                        )
                                    )
                                } else {
                                    ActionRouter.openImList()
                                }
                            }
                        }
                        // Every IM sub-path counts as handled.
                        res = true
                    }

                    ACTION_BOOKMARK -> {
                        // Opens with no comment id (-1) and no comment status.
                        val bookmarkId = arg?.takeIf { it.isDigitsOnly() }
                        if (bookmarkId != null) {
                            ActionRouter.openBookmarksDetail(
                                bookmarkId.toLong(),
                                from = from,
                                commentId = -1L,
                                commentStatus = null
                            )
                            res = true
                        }
                    }

                    ACTION_SHOTLAB -> {
                        // Only the bare .../shotlab link opens; any extra segment leaves it
                        // unclaimed.
                        if (segments.size == 1) {
                            ActionRouter.openShotlab()
                            res = true
                        }
                    }

                    ACTION_CATEGORY -> {
                        val systemTag: String? = uri.getQueryParameter(KEY_SYSTEM_TAGS)
                        // Only these four system_tags values are claimed.
                        if ("vmRecommend" == systemTag
                            || "editRecommend" == systemTag
                            || "cateRecommend" == systemTag
                            || "creatorRecommend" == systemTag
                        ) {
                            res = true
                            // vmRecommend goes to the newer article list with the sort parameter.
                            // The other three open a search link with referer as the title; for
                            // example, editRecommend gives
                            // /v2/search?system_tags=editRecommend&type=channel.
                            if ("vmRecommend" == systemTag) {
                                ActionRouter.openArticlesV2(
                                    systemTag,
                                    referer,
                                    uri.getQueryParameter("sort")
                                )
                            } else {
                                val url = buildString {
                                    append("/v2/search?$KEY_SYSTEM_TAGS=")
                                    append(systemTag)
                                    append("&type=channel")
                                }
                                ActionRouter.openArticles(link = url, title = referer)
                            }
                        }
                    }

                    ACTION_RECOMMEND -> {
                        // Passes the link query value and referer through without checks, so the
                        // link is claimed even when link is missing.
                        ActionRouter.openRecommend(uri.getQueryParameter(KEY_LINK_TYPE), referer)
                        res = true
                    }

                    ACTION_RANK_LIST -> {
                        // code, year and index are passed as raw strings, any of which may be
                        // null.
                        ActionRouter.openRankList(
                            uri.getQueryParameter("code"),
                            uri.getQueryParameter("year"),
                            uri.getQueryParameter("index"),
                            from
                        )
                        res = true
                    }

                    ACTION_ARTICLE -> {
                        // The token query, if present, is handed to the video detail screen.
                        val aid = arg?.takeIf { it.isDigitsOnly() }
                        if (aid != null) {
                            val token = uri.getQueryParameter(KEY_TOKEN)
                            VideoDetailLauncher.openVideoDetail(
                                videoId = aid.toLong(),
                                from = from,
                                token = token
                            )
                            res = true
                        }
                    }

                    ACTION_STORYBOARD -> {
                        // Same id rule as article links, but the detail screen opens with its
                        // storyboard shown.
                        val aid = arg?.takeIf { it.isDigitsOnly() }
                        if (aid != null) {
                            VideoDetailLauncher.openVideoDetail(
                                videoId = aid.toLong(),
                                from = from,
                                withShowStoryboard = true
                            )
                            res = true
                        }
                    }

                    ACTION_WEB_VIEW -> {
                        //appWebView 打开webView
                        val browser =
                            uri.getQueryParameter(PARAMETER_WEB_VIEW_BROWSER)?.lowercase()
                        val url = uri.getQueryParameter(PARAMETER_URL)
                        // _browser is lowercased before comparison, so NATIVE_BROWSER also picks
                        // the native page. The url parameter is passed on even when null.
                        if (PARAMETER_WEB_VIEW_NATIVE_BROWSER == browser) {
                            WebRouter.openNativePage(url)
                        } else {
                            WebRouter.openNormalWeb(url)
                        }
                        res = true
                    }

                    ACTION_WEB -> {
                        val browser = uri.getQueryParameter(KEY_BROWSER)?.lowercase()
                        val url = uri.getQueryParameter(KEY_URL)
                        // browser=system hands the url to startViewIntent. The link counts as
                        // handled whether or not that succeeds, and even when the url is missing.
                        if (VALUE_SYSTEM == browser) {
                            url?.let { startViewIntent(activity, Uri.parse(it)) }
                        } else {
                            // Otherwise, when an activity and url exist, an app link is tried
                            // first. The in-app web view opens only if that returns false.
                            var web = false
                            if (activity != null && url != null) {
                                web = AppLinkHandler.openAppLink(activity, Uri.parse(url), true)
                            }
                            if (!web) {
                                WebRouter.openNormalWeb(url)
                            }
                        }
                        res = true
                    }

                    ACTION_BOOKMARK_RECOMMEND -> {
                        ActionRouter.openBookmarksRecommend(from)
                        // Returns true directly instead of setting res.
                        return true
                    }

                    ACTION_BRAND -> {
                        ActionRouter.openBrandList()
                        res = true
                    }

                    ACTION_CHANNEL -> {
                        ActionRouter.openChannel()
                        // Also records a category entry click with a null argument.
                        StatisticsManager.trackHomeCateEntryClick(null)
                        res = true
                    }

                    ACTION_MESSAGE -> {
                        val messageId: String? = segments.getOrNull(1)
                        // Maps the lowercased second segment to an id, so .../message/CommentAndAt
                        // gives comment_and_at. Unknown or missing values claim nothing.
                        val newMessageId: String? = when (messageId?.lowercase()) {
                            ACTION_REMINDING_TEAM -> {
                                "team_work"
                            }

                            ACTION_REMINDING_SYSTEM -> {
                                "system_notify"
                            }

                            ACTION_REMINDING_LIKE_AND_COLLECT -> {
                                "like_and_collect"
                            }

                            ACTION_REMINDING_COMMENT_AT -> {
                                "comment_and_at"
                            }

                            ACTION_REMINDING_FANS -> {
                                "new_fans"
                            }

                            else -> {
                                null
                            }
                        }
                        if (newMessageId != null) {
                            // comment_and_at and like_and_collect go to the V2 reminder screen;
                            // the other three go to the older one.
                            if (newMessageId == "comment_and_at" || newMessageId == "like_and_collect") {
                                ActionRouter.openRemindingV2(newMessageId)
                            } else {
                                ActionRouter.openReminding(newMessageId)
                            }
                            res = true
                        }
                    }

                    ACTION_ARTICLE_LIST -> {
                        // category_id and sort may be null, and the link is always claimed.
                        ActionRouter.openArticlesV2(
                            uri.getQueryParameter(KEY_CATE_ID),
                            referer,
                            uri.getQueryParameter("sort")
                        )
                        res = true
                    }

                    ACTION_CREATORS -> {
                        val roleType = uri.getQueryParameter(KEY_ROLE_TYPE)
                        // role_type is converted by CreatorFilterMapper before the creators list
                        // opens.
                        val creatorType = CreatorFilterMapper.mapCreatorType(roleType)
                        ActionRouter.openCreators(creatorType, from = from)
                        res = true
                    }

                    ACTION_TOPICS -> {
                        val id = arg?.takeIf { it.isDigitsOnly() }
                        if (id != null) {
                            // Returns true directly for a digit id. Otherwise it falls through to
                            // the final return with res still false.
                            ActionRouter.openNoteTopicDetail(id.toLong(), null, null)
                            return true
                        }
                    }

                    ACTION_NOTE -> {
                        // ns://native/notes/10000?cardType=relevant
                        val id = arg?.takeIf { it.isDigitsOnly() }
                        if (id != null) {
                            // cardType =video 进入视频笔记详情页，其它默认图文
                            val cardType: String? = uri.getQueryParameter("cardType")
                            // cardType=video opens the video note detail. Any other or missing
                            // cardType opens the default detail.
                            if ("video" == cardType) {
                                ActionRouter.openNoteDetailAuto(id.toLong(), pageFrom = from)
                            } else {
                                ActionRouter.openNoteDetail(id.toLong(), pageFrom = from)
                            }
                            // Unlike the other branches, both outcomes return here.
                            return true
                        } else {
                            return false
                        }
                    }

                    ACTION_NOTE_TOPICS_FOLLOWED -> {
                        ActionRouter.openMyFollowedTopics()
                        res = true
                    }

                    ACTION_DAILY_ARTICLE -> {
                        val id = arg
                        // Only .../daily/article is claimed; the last segment must equal article
                        // exactly.
                        if (id == "article") {
                            ActionRouter.openTodayArticle()
                            res = true
                        }
                    }

                    "agent" -> {
                        val typeAgent = segments.getOrNull(1)
                        // Needs exactly two segments, .../agent/share, plus a non-blank id query.
                        // The id is only checked, not passed on.
                        if (segments.size == 2 && typeAgent == "share") {
                            uri.getQueryParameter("id")?.let { idAgent ->
                                if (!idAgent.isBlank()) {
                                    ActionRouter.openAiChat()
                                    res = true
                                }
                            }
                        }
                    }

                    ACTION_PORTFOLIO -> {
                        // 作品集深度链接
                        val collectionId = arg?.takeIf { it.isDigitsOnly() }
                        // For .../collection/88, opens portfolio 88.
                        if (collectionId != null) {
                            ActionRouter.openPortfolio(collectionId.toLong())
                            res = true
                        }
                    }
                    else -> {

                    }
                }
            }
        } else if (scheme != null && scheme in SCHEME_ALLOW_LIST) {
            // Other schemes open externally only if listed in SCHEME_ALLOW_LIST, and the intent's
            // result becomes the return value. Unlisted or missing schemes give false.
            res = startViewIntent(activity, uri)
        }

        return res
    }
}
