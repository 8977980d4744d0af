/*
 * Recognises shared links in clipboard text, fetches the record they point to, and shows a
 * matching preview or confirmation dialog over the given activity. handleClipboardText is the
 * entry point. It first tries ShareLinkParser against hosts read from a string-array resource.
 * Failing that, extractResource finds URL matches and matchResource turns a captured path into a
 * ResourceTarget plus numeric id. Each branch fetches data in a coroutine on the activity's
 * lifecycleScope and shows its dialog only after the request ends. The Boolean result reports only
 * whether the text was recognised, not whether a dialog appeared.
 */
package com.bralalix.newstudios.clipboard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.bean.PortfolioDetailResult
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.bean.VideoDetailResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.catch

object ClipboardLinkHandler {

    /**
     * Only used as tags that handleClipboardText compares by identity to pick a branch; they carry
     * no data of their own.
     */
    sealed class ResourceTarget {
        object CollectionTarget : ResourceTarget()
        object ArticleTarget : ResourceTarget()
        object FavoritesTarget : ResourceTarget()
        object UserTarget : ResourceTarget()
        object NoteTarget : ResourceTarget()
    }

    /**
     * Group 1 captures the path after the host, which is what matchResource receives; unanchored
     * alternatives stop where the digits end, so a link ending in /a123xyz yields the segment
     * a123.
     */
    private val RESOURCE_URL_REGEX = Regex("(?:https://)?\\S+.xinpianchang.com/(user/collection/\\d+|collection/\\d+|portfolio/index.html\\S+id=\\d+|notes/\\d+|bookmark/\\d+|bookmark/index.html\\S+id=\\d+|u\\d+|user/\\d+|user/index.html\\S+id=\\d+|a\\d+|article/index.html\\S+id=\\d+)")
    /**
     * Milliseconds passed to withTimeoutOrNull; when it expires the request yields null and that
     * branch shows nothing.
     */
    private const val REQUEST_TIMEOUT = 3000L
    /**
     * Built on first use without synchronisation; only parsePasswordRequired reads it.
     */
    private val gson by lazy(LazyThreadSafetyMode.NONE) { createGson() }

    private fun createGson(): Gson = Gson()

    /**
     * Returns the first URL match that matchResource accepts, so a later link is used only when
     * earlier ones map to nothing; null or empty text gives null, as does any exception, which is
     * printed.
     */
    private fun extractResource(text: String?): Pair<ResourceTarget, Long>? {
        if (text.isNullOrEmpty()) return null
        return try {
            // findAll is a lazy sequence, so matching stops at the first accepted segment.
            RESOURCE_URL_REGEX.findAll(text)
                .mapNotNull { matchResult ->
                    matchResult.groupValues.getOrNull(1)
                }
                .firstNotNullOfOrNull { segment ->
                    matchResource(segment)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the body of a failed HTTP response and returns (true, data) when its code is
     * PASSWORD_REQUIRED; with no network response, or a body that fails to parse, it returns
     * (false, null).
     */
    private fun parsePasswordRequired(volleyError: VolleyError): Pair<Boolean, VideoDetailBean?> {
        val networkResponse = volleyError.networkResponse ?: return false to null
        return try {
            val content = MagicApiResponse.parseContent(networkResponse)
            val errorResponse = gson.fromJson(content, VideoDetailResult::class.java)
            ("PASSWORD_REQUIRED" == errorResponse.code) to errorResponse.data
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.log("app_clip", "parse password required failed: ${e.message}")
            false to null
        }
    }

    /**
     * Tries each pattern in order and returns on the first that yields a Long, so order decides
     * ties. For example, user/collection/42 fails ^user/(\d+)$ and then becomes CollectionTarget
     * 42. An id too large for Long fails toLongOrNull and falls through, ending in null if nothing
     * else matches.
     */
    private fun matchResource(text: String): Pair<ResourceTarget, Long>? {
        Regex("^u(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.UserTarget to it }
        Regex("^user/(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.UserTarget to it }
        // The greedy \S+ backtracks to the last id= followed by digits, so ?x=1&id=5 gives 5; with
        // no $ anchor, text after the digits is allowed.
        Regex("^user/index.html\\S+id=(\\d+)", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.UserTarget to it }
        Regex("^a(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.ArticleTarget to it }
        Regex("^article/index.html\\S+id=(\\d+)", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.ArticleTarget to it }
        Regex("^user/collection/(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.CollectionTarget to it }
        Regex("^collection/(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.CollectionTarget to it }
        Regex("^portfolio/index.html\\S+id=(\\d+)", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.CollectionTarget to it }
        Regex("^notes/(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.NoteTarget to it }
        Regex("^bookmark/(\\d+)$", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.FavoritesTarget to it }
        Regex("^bookmark/index.html\\S+id=(\\d+)", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return ResourceTarget.FavoritesTarget to it }
        return null
    }

    /**
     * Returns true as soon as a link is recognised, before any request finishes; false means
     * nothing in the text matched.
     */
    fun handleClipboardText(activity: FragmentActivity, text: String?): Boolean {
        Logger2.log("app_clip", "剪贴板内容触达到了，内容是 $text")

        // Converted to a set for the host lookup done by ShareLinkParser.
        val aiHosts = activity.resources.getStringArray(R.array.ai_chat_share_hosts).toSet()
        val aiShareLink = ShareLinkParser.findShareLink(text, aiHosts)
        if (aiShareLink != null) {
            // Launched on the activity's lifecycle scope, so it is cancelled when the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                // 拉取用户信息
                val userInfo = aiShareLink.uid?.let { uid ->
                    try {
                        // User info is optional: a missing uid, a timeout or a failed request all
                        // leave it null, and the dialog is still shown.
                        withTimeoutOrNull(REQUEST_TIMEOUT) {
                            ApiRequests.create2(FetchUserInfo::class.java)
                                .withGetUrl(String.format(ApiConfig.OTHER_USER, uid.toString()))
                                .await()
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so that lifecycle cancellation is not treated as a failed
                        // request and the coroutine actually stops.
                        throw e
                    } catch (e: Exception) {
                        Logger2.log("app_clip", "AI 分享用户信息请求失败: ${e.message}")
                        null
                    }
                }

                // Checked after the request because the activity may have closed or saved its
                // state while waiting.
                if (!activity.isFinishing && !activity.isDestroyed &&
                    !activity.supportFragmentManager.isStateSaved
                ) {
                    AIChatShareConfirmDialog.show(activity, aiShareLink.url, userInfo)
                }
            }
            // Resource parsing is skipped once a share link is found, even when the dialog is
            // never shown.
            return true
        }

        // Unrecognised text ends here with false and starts no coroutine.
        val (target, sid) = extractResource(text) ?: return false
        if (target == ResourceTarget.ArticleTarget) { //文章
            val url = String.format(ApiConfig.ARTICLE_DETAIL, sid.toString())
            activity.lifecycleScope.launch {
                // The article branch collects a flow instead of using await, so REQUEST_TIMEOUT
                // does not apply to it.
                ApiRequests.create2(VideoDetailBean::class.java)
                    .withGetUrl("$url?expand=user_status,team_operating,stills&token=")
                    .asFlow()
                    .catch { throwable ->
                        if (throwable is VolleyError) { //需要密码
                            // Any VolleyError is checked for a password-protected article before
                            // it is printed.
                            val (needPassword, detail) = parsePasswordRequired(throwable)
                            if (needPassword && detail != null) {
                                if (!activity.isFinishing) {
                                    // The private-resource dialog is built from the data in the
                                    // error body, since the flow itself emits nothing.
                                    ArticlePrivateResourceDialog.show(activity, detail)
                                    // The tracked id goes in a different argument per branch:
                                    // article id second, user id third, bookmark id fourth as a
                                    // string, note id fifth.
                                    StatisticsManager.trackClipboardPopup(text ?: "", detail.id,0L,null,  0L)
                                }
                                // Leaves the catch block without printing; the flow then completes
                                // without emitting, so collect never runs.
                                return@catch
                            }
                        }
                        throwable.printStackTrace()
                    }
                    .collect { note ->
                        if (activity.isFinishing) return@collect
                        // Runs only when the request succeeds and the activity is still open.
                        ArticleResourceDialog.launch(activity, note)
                        StatisticsManager.trackClipboardPopup(text ?: "", note.id, 0L,null,  0L)
                    }
            }
        } else if (target == ResourceTarget.UserTarget) { //创作者
            val url = String.format(ApiConfig.OTHER_USER, sid.toString())
            activity.lifecycleScope.launch {
                // A failure is printed and a timeout yields null; either way result is null and
                // the branch shows nothing.
                val result = runCatching {
                    withTimeoutOrNull(REQUEST_TIMEOUT) {
                        ApiRequests.create2(FetchUserInfo::class.java).withGetUrl(url).await()
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                }.getOrNull()
                // Checked after the request returns because the activity may have started
                // finishing while it ran.
                if (activity.isFinishing) return@launch
                val userInfo = result ?: return@launch
                CreatorResourceDialog.show(activity, userInfo)
                StatisticsManager.trackClipboardPopup(text ?: "", 0L ,userInfo.id,  null,0L)
            }
        } else if (target == ResourceTarget.CollectionTarget) { //合集大图
            val url = String.format(ApiConfig.PORTFOLIO_DETAIL, sid.toString())
            activity.lifecycleScope.launch {
                val result = runCatching {
                    withTimeoutOrNull(REQUEST_TIMEOUT) {
                        ApiRequests.create2(PortfolioDetailResult::class.java).withGetUrl(url).await()
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                }.getOrNull()
                if (activity.isFinishing) return@launch
                val detail = result ?: return@launch
                // This is the only resource branch that records no clipboard statistics.
                AlbumResourceDialog.show(activity, detail)
            }
        } else if (target == ResourceTarget.FavoritesTarget) { //灵感收藏
            val url = String.format(ApiConfig.FAVORITES_DETAIL, sid.toString())
            activity.lifecycleScope.launch {
                val result = runCatching {
                    withTimeoutOrNull(REQUEST_TIMEOUT) {
                        ApiRequests.create2(BookmarkDetailListResult::class.java).withGetUrl(url).await()
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                }.getOrNull()
                if (activity.isFinishing) return@launch
                val favorites = result ?: return@launch
                BookmarkResourceDialog.launch(activity, favorites)
                // The bookmark id is converted to a string for the fourth argument.
                StatisticsManager.trackClipboardPopup(text ?: "", 0L, 0L, favorites.id.toString(), 0L)
            }
        } else { //笔记详情
            // NoteTarget is the only target left for this else branch.
            val url = String.format(ApiConfig.NOTE2_DETAIL, sid.toString())
            activity.lifecycleScope.launch {
                val result = runCatching {
                    withTimeoutOrNull(REQUEST_TIMEOUT) {
                        ApiRequests.create2(Note2ListCardBean::class.java).withGetUrl(url).await()
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                }.getOrNull()
                if (activity.isFinishing) return@launch
                val result2 = result ?: return@launch
                NoteResourceDialog.show(activity, result2)
                // A missing note or note id is tracked as 0L.
                StatisticsManager.trackClipboardPopup(text ?: "", 0L, 0L, "", result2.note?.id ?: 0L)
            }
        }
        // Reached for every recognised resource, while its request may still be running.
        return true
    }
}
