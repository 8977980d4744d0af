/*
 * Decides whether an incoming link may be opened inside the app and, if it may, sends it to a
 * native screen through ActionRouter, VideoDetailLauncher, WebRouter, a local broadcast or a
 * LiveEvents post. openAppLink is the entry point. It first accepts group invite links, which are
 * parsed strictly with java.net.URI and checked against the configured H5 host. Any other link
 * must come from RN, have an allowed host and match one of two path regex arrays. Its custom
 * scheme is then normalised and it is dispatched on its first path segment. The object holds no
 * mutable state, and every call reads its resources again.
 */
package com.ns.module.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events.LiveEvents
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.route.WebRouter
import com.ns.module.common.R
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.EduSubjectBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import me.galterix.sbeauty.container.BaseActivity
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Stateless singleton. Its constants are the path actions, query keys and user type codes that
 * openAppLink compares against.
 */
object AppLinkHandler {
    const val TAG = "ns_app_link"
    /**
     * Query key whose value is passed on as the `from` argument to the user and video screens.
     */
    const val KEY_HREF_FROM = "androidHrefFrom"
    private const val KEY_TOKEN = "token"
    /**
     * Prefix of a first segment such as "a123", which opens item 123. Because "article" is matched
     * by its own branch first, it never reaches this prefix check.
     */
    private const val KEY_PREFIX_A = "a"
    /**
     * Separator inside a last segment such as "collection_id-77"; splitting on it yields the
     * portfolio id "77".
     */
    private const val KEY_PREFIX_COLLECTION_ID = "collection_id-"
    private const val KEY_PREFIX_U = "u"
    private const val KEY_SUFFIX_INDEX = "index"
    private const val KEY_ID = "id"
    private const val KEY_USER_TYPE = "userType"
    private const val KEY_APP = "app"
    private const val KEY_AC = "ac"
    private const val KEY_ROLE_TYPE = "role_type"

    private const val ACTION_VERIFICATION = "verification"
    private const val ACTION_NOTE = "notes"
    private const val ACTION_PORTFOLIO = "portfolio"
    private const val ACTION_CREATORS = "creators"
    private const val ACTION_BOOKMARK = "bookmark"
    private const val ACTION_USER = "user"
    private const val ACTION_COLLECTION = "collection"
    private const val ACTION_DAILY_ARTICLE = "daily"
    private const val ACTION_TOPICS = "topics"
    private const val ACTION_IM = "im"
    private const val ACTION_SETTING = "setting"
    private const val ACTION_FEED = "feed"
    private const val ACTION_HOME = "home"
    private const val ACTION_ARTICLE = "article"
    private const val ACTION_EDU = "edu"
    private const val ACTION_STARS = "stars"
    private const val ACTION_INTENT = "intent"

    /**
     * Codes read from the userType query parameter and mapped to the creator type names "person",
     * "company" and "brand".
     */
    private const val VALUE_USER_TYPE_PERSON = "1"
    private const val VALUE_USER_TYPE_COMPANY = "2"
    private const val VALUE_USER_TYPE_BRAND = "3"

    const val GROUP_INVITE_PATH = "/im/group-invite"
    private const val GROUP_INVITE_TOKEN = "t"
    /**
     * Invite tokens longer than this, counted after URL decoding, are rejected.
     */
    private const val GROUP_INVITE_MAX_TOKEN_LENGTH = 2048

    /**
     * Exact, case-insensitive match of [host] against [allowedHosts].
     */
    @JvmStatic
    fun isHostAllowed(host: String?, allowedHosts: Collection<String>): Boolean {
        // Null or blank hosts and an empty allow list give false. Matching is whole-string only,
        // so a subdomain of an allowed host does not match.
        if (host.isNullOrBlank() || allowedHosts.isEmpty()) return false
        return allowedHosts.any { it.equals(host, ignoreCase = true) }
    }

    /**
     * Reads the ns_h5_host string resource by name each call. A blank value yields null, which
     * makes every invite check fail. The value is lowercased so it compares case-insensitively
     * with the parsed host.
     */
    private fun resolveH5Host(): String? {
        val h5Host = ResourceUtils.getStringByName("ns_h5_host").trim()
        if (h5Host.isEmpty()) return null
        return h5Host.lowercase()
    }

    /**
     * Receives raw URI components, so percent-encoded variants are not normalised. For example
     * "/im/%67roup-invite" fails the path check even though it decodes to the invite path.
     */
    private fun matchesGroupInvite(
        scheme: String?,
        host: String?,
        path: String?,
        port: Int,
        fragment: String?,
        userInfo: String?,
        query: String?,
        configuredHost: String
    ): Boolean {
        // Only https://<configuredHost>/im/group-invite?t=... without port, fragment or user info
        if (scheme?.equals("https", ignoreCase = true) != true) return false
        if (path != GROUP_INVITE_PATH) return false
        // java.net.URI reports -1 when no port is written, so even an explicit ":443" is rejected.
        if (port != -1) return false
        if (fragment != null || userInfo != null) return false
        // java.net.URI leaves host null when the authority cannot be parsed as a server (for
        // example a registry-based authority), and such links are rejected.
        val safeHost = host?.lowercase() ?: return false
        val safeConfiguredHost = configuredHost.lowercase()

        // The token check runs last, so the query is only parsed for links whose scheme, path,
        // port and host already match.
        return safeHost == safeConfiguredHost && hasValidInviteToken(query)
    }

    /**
     * Reparses the Uri's string form with java.net.URI, so invite detection uses the same strict
     * parser for both entry points; a null Uri gives false.
     */
    @JvmStatic
    fun isGroupInviteUri(uri: Uri?): Boolean = isGroupInviteUrl(uri?.toString())

    @JvmStatic
    fun isGroupInviteUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false

        // The URI constructor throws on malformed input, and runCatching turns that into false.
        // Surrounding whitespace is trimmed first so it does not cause a parse failure.
        val parsed = runCatching { URI(url.trim()) }.getOrNull() ?: return false
        // With no configured H5 host, no link can be an invite.
        val configuredHost = resolveH5Host() ?: return false
        return matchesGroupInvite(
            scheme = parsed.scheme,
            host = parsed.host,
            path = parsed.rawPath,
            port = parsed.port,
            fragment = parsed.rawFragment,
            userInfo = parsed.rawUserInfo,
            query = parsed.rawQuery,
            configuredHost = configuredHost
        )
    }

    fun matchesGroupInviteUrl(url: String?, configuredHost: String): Boolean {
        if (url.isNullOrBlank()) return false

        val parsed = runCatching { URI(url.trim()) }.getOrNull() ?: return false
        return matchesGroupInvite(
            scheme = parsed.scheme,
            host = parsed.host,
            path = parsed.rawPath,
            port = parsed.port,
            fragment = parsed.rawFragment,
            userInfo = parsed.rawUserInfo,
            query = parsed.rawQuery,
            configuredHost = configuredHost
        )
    }

    /**
     * Accepts only a query of exactly one "t=<value>" pair. "t=abc" passes. "t=abc&t=def" fails on
     * the token count, "t=abc&x=1" fails on the extra key, and "t=" fails on the blank value. "t"
     * fails on the missing '=' and "t=a&&b=1" fails on the empty part.
     */
    private fun hasValidInviteToken(query: String?): Boolean {
        if (query.isNullOrEmpty()) return false
        val parts = query.split('&')
        if (parts.any { it.isEmpty() }) return false
        val params = mutableMapOf<String, MutableList<String>>()

        // URLDecoder throws IllegalArgumentException on a bad escape such as "%zz"; getOrDefault
        // turns that into false.
        return runCatching {
            parts.forEach { part ->
                val separatorIndex = part.indexOf('=')
                // forEach is inline, so this return exits hasValidInviteToken itself. It rejects a
                // part with no '=' or with an empty key such as "=abc".
                if (separatorIndex <= 0) return false
                val key = URLDecoder.decode(part.substring(0, separatorIndex), StandardCharsets.UTF_8.name())
                val value = URLDecoder.decode(part.substring(separatorIndex + 1), StandardCharsets.UTF_8.name())
                // Values are collected per key so a repeated "t" is detected by the list size
                // instead of being overwritten.
                params.getOrPut(key) { mutableListOf() }.add(value)
            }
            // The key set must be exactly {"t"}, which rules out any extra parameter, even an
            // empty-valued one.
            params.keys == setOf(GROUP_INVITE_TOKEN) &&
                params[GROUP_INVITE_TOKEN]?.let { tokens ->
                    tokens.size == 1 &&
                        tokens.first().isNotBlank() &&
                        tokens.first().length <= GROUP_INVITE_MAX_TOKEN_LENGTH
                } == true
        }.getOrDefault(false)
    }

    /**
     * True when the first segment is "notes" in any case and the last is all digits.
     * ["notes","123"] passes. ["notes"] fails because its last segment is "notes", and
     * ["Notes","abc"] fails on the letters.
     */
    @JvmStatic
    fun isNotesPath(pathSegments: List<String>?): Boolean {
        if (pathSegments == null) return false
        val first = pathSegments.firstOrNull()
        if (first?.equals(ACTION_NOTE, ignoreCase = true) != true) return false
        val last = pathSegments.lastOrNull()
        if (last.isNullOrEmpty()) return false
        return last.all { it.isDigit() }
    }

    /**
     * Segments are lowercased and compared as a whole list, so an extra trailing segment such as
     * ["verification","certificate","occupation","x"] fails.
     */
    @JvmStatic
    fun isVerificationOccupationPath(pathSegments: List<String>?): Boolean {
        if (pathSegments == null) return false
        val normalized = pathSegments.map { it.lowercase() }
        return normalized == listOf(ACTION_VERIFICATION, "certificate", "occupation")
    }

    @JvmStatic
    fun isVerificationShotlabPath(pathSegments: List<String>?): Boolean {
        if (pathSegments == null) return false
        val normalized = pathSegments.map { it.lowercase() }
        return normalized == listOf(ACTION_VERIFICATION, "certificate", "shotlab_artist")
    }

    /**
     * Group invite links are always handled; other links only when openFromRn is set
     * and both host and path are on the allow lists.
     */
    @JvmStatic
    fun openAppLink(activity: Activity, uri: Uri, openFromRn: Boolean): Boolean {
        // Invite links are checked before openFromRn, so they open from any caller; the original
        // URI string is handed to the router unchanged.
        if (isGroupInviteUri(uri)) {
            // https://<h5-host>/im/group-invite?t=...
            ActionRouter.openGroupQrJoin(uri.toString())
            return true
        }
        // Everything after this point applies only to links opened from RN.
        if (!openFromRn) return false

        // A missing host becomes "", which isHostAllowed always rejects.
        val host = uri.host ?: ""
        val allowHosts = listOf(
            activity.resources.getString(R.string.ns_universal_host),
            activity.resources.getString(R.string.ns_h5_host),
            activity.resources.getString(R.string.ns_www_host),
            activity.resources.getString(R.string.ns_edu_host)
        ).mapNotNull { Uri.parse("https://$it").host }
        if (!isHostAllowed(host, allowHosts)) return false
        // The encoded path is matched, so the regexes see percent escapes exactly as they appear
        // in the link.
        val path = uri.encodedPath ?: ""
        val webUrlAppLink = activity.resources.getStringArray(R.array.app_webview_allow_applink).toList()
        val webUrlImLink = activity.resources.getStringArray(R.array.im_message_format_u_allow).toList()
        // Regex.matches needs the whole path to match, not a substring. Patterns from both arrays
        // are compiled on every call.
        val anyMatchAppLink = (webUrlAppLink + webUrlImLink).any { it.toRegex().matches(path) }
        if (!anyMatchAppLink) return false

        // Links in the app's custom scheme without the expected host are rebuilt. For example,
        // "<scheme>://notes/123" splits on "://" into "<scheme>" and "notes/123". It is rebuilt as
        // "<scheme>://<uri_host>/notes/123", so the former host "notes" becomes the first path
        // segment used for dispatch.
        var uriFixScheme = uri
        val customUrlPrefix = activity.resources.getString(R.string.uri_scheme)
        if (uri.scheme?.lowercase() == customUrlPrefix) {
            val url = uri.toString()
            val uriList = if (url.contains("://")) {
                url.split("://")
            } else null

            val customUrlHost = activity.resources.getString(R.string.uri_host)
            if (!url.contains(customUrlHost)) {
                uriFixScheme = Uri.parse("$customUrlPrefix://$customUrlHost/${uriList?.get(1)}")
            }
        }

        // pathSegments are decoded. An empty list skips dispatch and falls through to the final
        // return.
        val paths = uriFixScheme.pathSegments
        if (paths.isNotEmpty()) {
            // Only the action is lowercased. testId keeps its case, and for a one-segment path it
            // is the same segment as the action.
            val action = paths.first().lowercase()
            val testId = paths.last()
            val hrefFrom = uriFixScheme.getQueryParameter(KEY_HREF_FROM)
            when (action) {
                // "/collection/77" opens portfolio 77. A last segment that is not all digits gives
                // false.
                ACTION_COLLECTION -> {
                    if (testId == null) return false
                    if (!TextUtils.isDigitsOnly(testId)) return false
                    ActionRouter.openPortfolio(testId.toLong())
                    return true
                }

                // Only the two exact certificate paths are handled; any other verification path
                // returns false.
                ACTION_VERIFICATION -> {
                    when {
                        isVerificationOccupationPath(paths) -> {
                            ActionRouter.openVerifiedCreatorCertificate()
                            return true
                        }

                        // Returns true even when the router reports failure, after showing a short
                        // toast on the application context.
                        isVerificationShotlabPath(paths) -> {
                            if (!ActionRouter.openShotlabCertificateForArtist()) {
                                Toast.makeText(
                                    activity.applicationContext,
                                    "认证已失效",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            return true
                        }
                    }
                    return false
                }

                ACTION_NOTE -> {
                    // This is a substring test on the whole encoded path. "/notes/topic/55" opens
                    // topic 55, while a non-numeric last segment gives false.
                    if (path.contains("topic")) {
                        if (testId != null && TextUtils.isDigitsOnly(testId)) {
                            ActionRouter.openNoteTopicDetail(testId.toLong(), null, null)
                            return true
                        }
                        return false
                    }
                    if (isNotesPath(paths).not()) return false

                    val id = testId?.toLongOrNull() ?: return false
                    // Only an exact, case-sensitive "video" selects the video-with-recommendations
                    // screen; any other cardType opens the note detail.
                    val isVideo = uriFixScheme.getQueryParameter("cardType") == "video"
                    if (isVideo) {
                        ActionRouter.openVideoWithRecDetail(noteId = id)
                    } else {
                        ActionRouter.openNoteDetail(noteId = id)
                    }
                    return true
                }

                ACTION_PORTFOLIO -> {
                    // "/portfolio/index?id=9" opens portfolio 9. The id comes from the query, and
                    // a last segment without "index" gives false.
                    if (testId != null && testId.contains(KEY_SUFFIX_INDEX)) {
                        val id = uriFixScheme.getQueryParameter(KEY_ID)
                            ?: return false
                        if (!TextUtils.isDigitsOnly(id)) return false
                        ActionRouter.openPortfolio(id.toLong())
                        return true
                    } else {
                        return false
                    }
                }

                ACTION_CREATORS -> {
                    // The raw role_type value goes through CreatorFilterMapper; without it nothing
                    // opens and false is returned.
                    val type = uriFixScheme.getQueryParameter(KEY_ROLE_TYPE) ?: return false
                    ActionRouter.openCreators(CreatorFilterMapper.mapCreatorType(type))
                    return true
                }

                ACTION_BOOKMARK -> {
                    if (testId == null) return false
                    if (!TextUtils.isDigitsOnly(testId)) return false
                    val id = testId.toLong()
                    // Only the id is taken from the link; every other argument is null or -1.
                    ActionRouter.openBookmarksDetail(id,null, null, null, -1,null,null, null)
                    return true
                }

                // "/topics/55" opens topic 55, the same screen as the notes topic branch.
                ACTION_TOPICS -> {
                    if (testId == null) return false
                    if (!TextUtils.isDigitsOnly(testId)) return false
                    val id = testId.toLong()
                    ActionRouter.openNoteTopicDetail(id, null, null)
                    return true
                }

                // The sub-actions are compared case-sensitively. If neither opens a screen, the
                // link still falls through to the index and numeric handling below.
                ACTION_USER -> {
                    if (paths.size >= 2) {
                        val sub = paths[1]
                        when (sub) {
                            ACTION_COLLECTION -> {
                                // "/user/collection/collection_id-77" opens portfolio 77. A last
                                // segment without the prefix, or with a non-numeric suffix, falls
                                // through.
                                val uid = if (testId != null && testId.contains(KEY_PREFIX_COLLECTION_ID)) testId else null
                                val split = uid?.split(KEY_PREFIX_COLLECTION_ID)
                                if (split != null && split.size > 1) {
                                    val pfId = split[1]
                                    if (TextUtils.isDigitsOnly(pfId)) {
                                        ActionRouter.openPortfolio(pfId.toLong())
                                        return true
                                    }
                                }
                            }

                            ACTION_STARS -> {
                                // "/user/stars?userType=2" opens creators of type "company". An
                                // unknown code falls through.
                                val userType = uriFixScheme.getQueryParameter(KEY_USER_TYPE)
                                val type = when (userType) {
                                    VALUE_USER_TYPE_PERSON -> "person"
                                    VALUE_USER_TYPE_COMPANY -> "company"
                                    VALUE_USER_TYPE_BRAND -> "brand"
                                    else -> null
                                }
                                if (type != null) {
                                    ActionRouter.openCreators(CreatorFilterMapper.mapCreatorType(type))
                                    return true
                                }
                            }
                        }
                    }

                    // "/user/index?id=5&tab=contact" opens user 5 with tab type 15 and sub type
                    // -1. tab=cooperationComment gives 12 and 13. Any other tab gives -1 for both.
                    if (testId?.contains(KEY_SUFFIX_INDEX) == true) {
                        val id = uriFixScheme.getQueryParameter(KEY_ID)?.takeIf {
                            TextUtils.isDigitsOnly(it)
                        }
                        if (id != null) {
                            val tab = uriFixScheme.getQueryParameter("tab")
                            val isBusinessFriend = "cooperationComment" == tab
                            val cooperationSubTabType = when (tab) {
                                "cooperationComment" -> 12
                                "contact" -> 15
                                else -> -1
                            }
                            val cooperationDetailType = if (isBusinessFriend) 13 else -1
                            ActionRouter.openUserDetail(
                                id.toLong(),
                                from = hrefFrom,
                                selectTabType = cooperationSubTabType,
                                selectSubType = cooperationDetailType
                            )
                            return true
                        }
                    } else if (testId?.let { TextUtils.isDigitsOnly(it) } == true) {
                        val tab = uriFixScheme.getQueryParameter("tab")
                        val isBusinessFriend = "cooperationComment" == tab
                        val cooperationSubTabType = when (tab) {
                            "cooperationComment" -> 12
                            "contact" -> 15
                            else -> -1
                        }
                        val cooperationDetailType = if (isBusinessFriend) 13 else -1
                        ActionRouter.openUserDetail(
                            testId.toLong(),
                            from = hrefFrom,
                            selectTabType = cooperationSubTabType,
                            selectSubType = cooperationDetailType
                        )
                        return true
                    }
                    return false
                }

                ACTION_DAILY_ARTICLE -> {
                    // Matches when the last segment is exactly "article", case-sensitive, such as
                    // "/daily/article".
                    return if (testId == ACTION_ARTICLE) {
                        ActionRouter.openTodayArticle()
                        true
                    } else false
                }

                ACTION_IM -> {
                    when {
                        // Returns true even when no user is logged in, in which case nothing
                        // opens.
                        paths.getOrNull(1)?.lowercase() == ACTION_SETTING -> {
                            if (MagicSession.getInstance().isLoggedIn()) {
                                ActionRouter.openMessageSetting()
                            }
                            return true
                        }

                        else -> {
                            // A numeric c2c parameter starts a chat through LiveEvents. That path
                            // needs a BaseActivity for its uiHelper; otherwise, or without a valid
                            // id, the IM list opens.
                            val id = uriFixScheme.getQueryParameter("c2c")?.takeIf {
                                TextUtils.isDigitsOnly(it)
                            }
                            if (id == null || activity !is BaseActivity) {
                                ActionRouter.openImList()
                                return true
                            } else {
                                LiveEvents.startIM.setValue(
                                    LiveEvents.StartIMEvent(
                                        activity.uiHelper,
                                        id
                                    )
                                )
                                return true
                            }
                        }
                    }
                }

                ACTION_ARTICLE -> {
                    // Enters when the last segment lacks "index" or there is no id query.
                    // "/article/123?token=x" opens video 123 with that token, while
                    // "/article/index?id=1" returns false.
                    if (testId?.contains(KEY_SUFFIX_INDEX) != true
                        || uriFixScheme.getQueryParameter(KEY_ID) == null
                    ) {// 带 id 的 index 页链接不在此处理
                        // A bare "/article/index" with no id enters this branch too, but "index"
                        // is not numeric, so it returns false.
                        if (testId == null) return false
                        if (!TextUtils.isDigitsOnly(testId)) return false
                        val token = uriFixScheme.getQueryParameter(KEY_TOKEN)
                        VideoDetailLauncher.openVideoDetail(
                            videoId = testId.toLong(),
                            from = hrefFrom,
                            token = token
                        )
                        return true
                    }
                    return false
                }

                ACTION_FEED -> {
                    // The broadcast goes through LocalBroadcastManager, so only receivers
                    // registered with it in this process see "start_home".
                    val intent = Intent().apply { this.action = "start_home" }
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                    return true
                }

                // Sends the same "start_home" broadcast as feed.
                ACTION_HOME -> {
                    val intent = Intent().apply { this.action = "start_home" }
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                    return true
                }

                // Only the "course" and "subject" second segments are handled. Any other second
                // segment, or none, returns false.
                ACTION_EDU -> {
                    var handled = false
                    val secondPath =
                        paths.getOrNull(1)?.takeIf { it.isNotEmpty() }
                    if (secondPath != null) {
                        when (secondPath) {
                            "course" -> {
                                // "/edu/course/8" opens course 8. A non-numeric id opens nothing,
                                // yet the branch still reports the link as handled.
                                if (!testId.isNullOrEmpty()
                                    && TextUtils.isDigitsOnly(testId)
                                ) {
                                    ActionRouter.openEduCourse(testId.toLong())
                                }
                                handled = true
                            }

                            "subject" -> {

                                // Sends an asynchronous request whose URL is the
                                // EDU_NATIVE_SUBJECT template formatted with testId. The branch
                                // returns true at once, before any response arrives.
                                MagicApiRequest.builder(EduSubjectBean::class.java)
                                    .get(
                                        String.format(
                                            ApiConfig.EDU_NATIVE_SUBJECT,
                                            testId
                                        )
                                    )
                                    .setResponseListener { response ->
                                        val bean = response.data as EduSubjectBean
                                        // The response chooses between a web page when use_link is
                                        // true and the course screen, with -1 passed when
                                        // course_id is null.
                                        if (bean.use_link == true) {
                                            WebRouter.openNormalWeb(bean.link)
                                        } else {
                                            ActionRouter.openEduCourse(bean.course_id ?: -1L)
                                        }
                                        handled = true
                                    }
                                    .setErrorListener {
                                        // On failure the error is only printed and no screen
                                        // opens.
                                        it.printStackTrace()
                                    }
                                    .send()

                                handled = true
                            }
                        }
                    }
                    return handled
                }
                ACTION_INTENT -> {
                    // Only a last segment of exactly "consume" opens the pay history.
                    if (testId =="consume"){
                        ActionRouter.openPayTalkHistory()
                        return true
                    }
                    return false
                }
                else -> {
                    // Lowercasing makes "U42" work too. "u42" splits on "u" into ["", "42"] and
                    // gives user 42. "upload" yields "pload", which is not numeric, so the userId
                    // becomes -1 and false is returned.
                    if (action.startsWith(KEY_PREFIX_U)) {// 个人主页
                        val userId = action.split(KEY_PREFIX_U)
                            .getOrNull(1)
                            ?.takeIf { TextUtils.isDigitsOnly(it) }
                            ?.toLong() ?: -1L

                        if (userId > 0) {
                            // "u42" alone opens the profile using the same tab mapping as the user
                            // branch.
                            if (paths.size == 1) {
                                // 直接跳到主页
                                val tab = uriFixScheme.getQueryParameter("tab")
                                val cooperationSubTabType = when (tab) {
                                    "cooperationComment" -> 12
                                    "contact" -> 15
                                    else -> -1
                                }
                                val cooperationDetailType = if ("cooperationComment" == tab) 13 else -1
                                ActionRouter.openUserDetail(
                                    userId = userId,
                                    from = hrefFrom,
                                    selectTabType = cooperationSubTabType,
                                    selectSubType = cooperationDetailType
                                )
                                return true
                            } else if (paths.size >= 2) {
                                // "u42/like" opens tab 3 and "u42/exp" opens tab 1. An unknown
                                // second segment returns false.
                                val targetTabType = when (paths[1]) {
                                    "like" -> 3
                                    "collection" -> 2
                                    "exp" -> 1
                                    "award" -> 18
                                    "bookmark" -> 8
                                    "cooperation" -> 12
                                    // 跳到"我的合作"页
                                    else -> -1
                                }
                                if (targetTabType != -1) {
                                    ActionRouter.openUserDetail(
                                        userId = userId,
                                        selectTabType = targetTabType,
                                        from = hrefFrom,
                                    )
                                    return true
                                }
                            }
                        }
                        return false
                    } else if (action.startsWith(KEY_PREFIX_A)) {// 单条
                        // "a123" splits on "a" into ["", "123"] and opens video detail 123 with
                        // the token from the query.
                        val articleId = action.split(KEY_PREFIX_A).getOrNull(1)
                        if (articleId == null || !TextUtils.isDigitsOnly(articleId)) {
                            return false
                        }
                        val token = uriFixScheme.getQueryParameter(KEY_TOKEN)
                        VideoDetailLauncher.openVideoDetail(
                            videoId = articleId.toLong(),
                            from = hrefFrom,
                            token = token
                        )
                        return true
                    } else if (action.startsWith(KEY_SUFFIX_INDEX)) {// index
                        // "index?app=user&ac=stars&userType=1" opens creators of type "person".
                        // app is lowercased before comparison but ac is not.
                        val app = uriFixScheme.getQueryParameter(KEY_APP)?.lowercase()
                        val ac = uriFixScheme.getQueryParameter(KEY_AC)
                        val userType = uriFixScheme.getQueryParameter(KEY_USER_TYPE)
                        if (app == ACTION_USER && ac == ACTION_STARS) {// 创作者
                            val type = when (userType) {
                                VALUE_USER_TYPE_PERSON -> "person"
                                VALUE_USER_TYPE_COMPANY -> "company"
                                VALUE_USER_TYPE_BRAND -> "brand"
                                else -> null
                            }
                            if (type != null) {
                                ActionRouter.openCreators(CreatorFilterMapper.mapCreatorType(type))
                                return true
                            }
                            return false
                        }
                        return false
                    } else {
                        return false
                    }
                }
            }
        }
        // Every branch of the when returns, so this is reached only when the path has no segments.
        // Such links report true without opening anything.
        return true
    }
}
