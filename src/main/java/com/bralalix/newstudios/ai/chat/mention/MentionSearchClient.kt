/*
 * Fetches candidates for AI-chat @ mentions from several server endpoints and converts each
 * response into an NSAIChatMentionPage. Each public load or search method sets up a
 * MagicApiRequest builder and passes it to execute together with a mapper for that response type.
 * execute routes success to dispatchResponse and failure to handleError, sends the request and
 * records it for cancelAll. Callers get a single callback holding either an exception or a page.
 * searchMentions pages by offset, and the rest page by page number or by a server-supplied
 * next-page URL; hasMore, nextPageUrl and nextOffset carry what the following call needs.
 */
package com.bralalix.newstudios.ai.chat.mention

import com.android.volley.VolleyError
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BaseHolderBean
import com.ns.module.common.bean.BaseListBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.CreatorListResult
import com.ns.module.common.bean.NSAIChatMentionSearchResult
import com.ns.module.common.bean.SearchResult
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.bean.UserInfoLikeArticleResult
import com.ns.module.common.bean.UserRecentCollectArticleResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession

/**
 * AI 对话里 @ 引用数据的多个来源，统一发起请求并转换成分页结果。
 */
class MentionSearchClient {

    companion object {
        /**
         * Every endpoint below uses this as its page size, under the parameter names limit,
         * per_page, size or page_size.
         */
        const val PAGE_SIZE = 8

        /**
         * 属于这些用户组的创作者不出现在 @ 列表中。
         */
        private val PROTECTED_USER_GROUP_CODES: Set<String> = setOf(
            "DORRONO_MIGRATE_USERS",
            "DORRONO_BRAND_USERS",
            "OVERSEAS_VIDEO_USERS",
            "OVERSEAS_ALL_USERS",
            "INTVIDEO_SUBCONTRACTOR"
        )

        fun emptyPage(): NSAIChatMentionPage = NSAIChatMentionPage(emptyList())

        /**
         * 创作者是否属于受保护的用户组。
         */
        private fun isProtectedCreator(bean: CreatorCardBean): Boolean {
            val groups = bean.user_groups ?: emptyList()
            if (groups.isEmpty()) {
                return false
            }
            return groups.any { group ->
                val code = group.group_code?.trim()
                !code.isNullOrEmpty() && PROTECTED_USER_GROUP_CODES.contains(code)
            }
        }

        /**
         * 判断错误是否为 404（状态码或错误信息中含 404）。
         */
        fun isNotFoundError(error: Exception?): Boolean {
            if (error !is VolleyError) {
                return false
            }
            // When there is no networkResponse, only the message text can mark the error as a 404.
            return error.networkResponse?.statusCode == 404 ||
                error.message?.contains("404") == true
        }

        fun toCreatorPage(result: CreatorListResult): NSAIChatMentionPage {
            // Protected creators are removed before mapping, and fromCreator may drop more, so a
            // page can hold fewer than PAGE_SIZE items while hasMore is still true.
            val visibleList = (result.list ?: emptyList()).filterNot(::isProtectedCreator)
            // hasMore is true exactly when next_page_url is non-blank; a null URL gives hasMore
            // false and an empty nextPageUrl.
            return NSAIChatMentionPage(
                items = visibleList.mapNotNull(NSAIChatMentionItem.Companion::fromCreator),
                hasMore = !result.next_page_url?.toString().isNullOrBlank(),
                nextPageUrl = result.next_page_url?.toString().orEmpty()
            )
        }

        fun toMentionPage(result: NSAIChatMentionSearchResult): NSAIChatMentionPage {
            // Offset paging: nextPageUrl stays empty, and nextOffset is kept only while has_more
            // is true. For example, has_more true with next_offset 16 gives 16, and has_more false
            // gives 0.
            return NSAIChatMentionPage(
                items = (result.items ?: emptyList()).mapNotNull(NSAIChatMentionItem.Companion::fromSearchResult),
                hasMore = result.has_more,
                nextPageUrl = "",
                nextOffset = if (result.has_more) result.next_offset else 0
            )
        }

        fun toSearchPage(result: SearchResult): NSAIChatMentionPage {
            // Only VideoCardBean entries are kept; any other entry type in the list is dropped
            // before mapping.
            val list = (result.list ?: emptyList()).filterIsInstance<VideoCardBean>()
            return NSAIChatMentionPage(
                items = list.mapNotNull(NSAIChatMentionItem.Companion::fromVideo),
                hasMore = !result.next_page_url?.toString().isNullOrBlank(),
                nextPageUrl = result.next_page_url?.toString().orEmpty()
            )
        }

        fun toVideoPage(result: BaseListBean<VideoCardBean>): NSAIChatMentionPage {
            // Recent collects, liked articles and my articles all share this converter, so their
            // result types are all passed in as BaseListBean<VideoCardBean>.
            return NSAIChatMentionPage(
                items = (result.list ?: emptyList()).mapNotNull(NSAIChatMentionItem.Companion::fromVideo),
                hasMore = !result.next_page_url?.toString().isNullOrBlank(),
                nextPageUrl = result.next_page_url?.toString().orEmpty()
            )
        }
    }

    /**
     * Each wrapper below delegates to one companion converter and gives execute a mapper that
     * matches the request's response type.
     */
    private fun mapCreators(result: CreatorListResult): NSAIChatMentionPage = toCreatorPage(result)

    private fun mapSearchResults(result: SearchResult): NSAIChatMentionPage = toSearchPage(result)

    private fun mapMentionSearch(result: NSAIChatMentionSearchResult): NSAIChatMentionPage {
        return toMentionPage(result)
    }

    private fun mapRecentCollect(result: UserRecentCollectArticleResult): NSAIChatMentionPage {
        return toVideoPage(result)
    }

    private fun mapSearchChannels(result: SearchResult): NSAIChatMentionPage {
        return toSearchPage(result)
    }

    private fun mapCreatorList(result: CreatorListResult): NSAIChatMentionPage {
        return toCreatorPage(result)
    }

    private fun mapLikedArticles(result: UserInfoLikeArticleResult): NSAIChatMentionPage {
        return toVideoPage(result)
    }

    private fun mapMyArticles(bean: SelectMyArticleListBean): NSAIChatMentionPage {
        return toVideoPage(bean)
    }

    private fun mapMyArticlesPage(bean: SelectMyArticleListBean): NSAIChatMentionPage {
        return toVideoPage(bean)
    }

    private fun <T> execute(
        builder: MagicApiRequest.RequestBuilder<T>,
        treatNotFoundAsEmpty: Boolean = false,
        mapper: (T) -> NSAIChatMentionPage,
        callback: (Exception?, NSAIChatMentionPage?) -> Unit
    ) {
        // Both listeners are set on the builder before send. The request that send returns is
        // recorded so that cancelAll can cancel it.
        val request = builder
            .setResponseListener { response ->
                dispatchResponse(callback, mapper, response)
            }
            .setErrorListener { error ->
                handleError(treatNotFoundAsEmpty, callback, error)
            }
            .send()
        pendingRequests.add(request)
    }

    private fun <T> dispatchResponse(
        callback: (Exception?, NSAIChatMentionPage?) -> Unit,
        mapper: (T) -> NSAIChatMentionPage,
        response: MagicApiResponse<T>,
    ) {
        // Exactly one callback argument is non-null: the mapped page on success, or otherwise a
        // MagicException built from the server message.
        if (response.isSuccess) {
            callback(null, mapper(response.data))
            return
        }
        callback(MagicException(response.message), null)
    }

    private fun handleError(
        treatNotFoundAsEmpty: Boolean,
        callback: (Exception?, NSAIChatMentionPage?) -> Unit,
        error: com.android.volley.VolleyError,
    ) {
        // A 404 becomes a successful empty page only when treatNotFoundAsEmpty is set, which only
        // loadRecentCollects does; every other error is passed on unchanged.
        if (treatNotFoundAsEmpty && isNotFoundError(error)) {
            callback(null, emptyPage())
            return
        }
        callback(error, null)
    }

    /**
     * Every BaseHolderBean in the response is read as a VideoCardBean, so the type filter in
     * toSearchPage keeps those entries.
     */
    private fun buildGson(): GsonBuilder {
        return GsonBuilder().registerTypeAdapter(
            BaseHolderBean::class.java,
            JsonDeserializer<BaseHolderBean> { json, _, context ->
                context.deserialize(json, VideoCardBean::class.java)
            })
    }

    fun loadCreatorsNextPage(nextPageUrl: String, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        // nextPageUrl is the full URL taken from a previous page, so no page or size parameters
        // are added here.
        val builder = MagicApiRequest.builder(CreatorListResult::class.java).get(nextPageUrl)
        execute(builder, false, ::mapCreators, callback)
    }

    fun loadSearchNextPage(nextPageUrl: String, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        val builder = MagicApiRequest.builder(SearchResult::class.java)
            .setGsonBuilder(buildGson())
            .get(nextPageUrl)
        execute(builder, false, ::mapSearchResults, callback)
    }

    fun searchMentions(
        query: String,
        type: String,
        offset: Int,
        callback: (Exception?, NSAIChatMentionPage?) -> Unit
    ) {
        // Start with offset 0, then pass the previous page's nextOffset; toMentionPage sets that
        // to 0 once has_more is false.
        val builder = MagicApiRequest.builder(NSAIChatMentionSearchResult::class.java)
            .get(ApiConfig.AI_CHAT_MENTIONS_SEARCH)
            .addParam("q", query)
            .addParam("type", type)
            .addParam("limit", PAGE_SIZE.toString())
            .addParam("offset", offset.toString())
        execute(builder, false, ::mapMentionSearch, callback)
    }

    /**
     * execute fills this list, and cancelAll empties it after cancelling each entry.
     */
    private val pendingRequests = ArrayList<MagicApiRequest<*>>()

    fun cancelAll() {
        pendingRequests.forEach { it.cancel() }
        pendingRequests.clear()
    }

    fun loadRecentCollects(page: Int, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        // The session user id is formatted into the endpoint path.
        val userId = MagicSession.getInstance().userId
        val builder = MagicApiRequest.builder(UserRecentCollectArticleResult::class.java)
            .get(String.format(ApiConfig.USER_RECENT_COLLECT, userId))
            .addParam("page", page.toString())
            .addParam("page_size", PAGE_SIZE.toString())
        // Passing true makes a 404 from this endpoint come back as an empty page instead of an
        // error.
        execute(builder, true, ::mapRecentCollect, callback)
    }

    fun loadDiscoverChannels(page: Int, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        // Fixed filters for the channel search: only page varies, and per_page is PAGE_SIZE. The
        // custom Gson lets toSearchPage keep the video cards.
        val builder = MagicApiRequest.builder(SearchResult::class.java)
            .setGsonBuilder(buildGson())
            .get(ApiConfig.SEARCH)
            .addParam("type", "channel")
            .addParam("sort", "score")
            .addParam("result_profile", "discover_card")
            .addParam("allow_download", "0")
            .addParam("author_is_vip", "0")
            .addParam("cate_id", "")
            .addParam("duration", "all")
            .addParam("is_enterprise_article", "0")
            .addParam("is_have_storyboard", "0")
            .addParam("resolution", "all")
            .addParam("screen_type", "0")
            .addParam("page", page.toString())
            .addParam("per_page", PAGE_SIZE.toString())
        execute(builder, false, ::mapSearchChannels, callback)
    }

    fun loadCreators(page: Int, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        // Creator list paged by number; later pages can instead be fetched through
        // loadCreatorsNextPage using the returned nextPageUrl.
        val builder = MagicApiRequest.builder(CreatorListResult::class.java)
            .get(ApiConfig.CREATOR_LIST)
            .addParam("creator_type", "creators")
            .addParam("order", "surge_popularity")
            .addParam("page", page.toString())
            .addParam("per_page", PAGE_SIZE.toString())
        execute(builder, false, ::mapCreatorList, callback)
    }

    fun searchLikedArticles(page: Int, keyword: String, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        val userId = MagicSession.getInstance().userId
        val builder = MagicApiRequest.builder(UserInfoLikeArticleResult::class.java)
            .get(String.format(ApiConfig.ARTICLES_APPROVED, userId))
            .addParam("size", PAGE_SIZE.toString())
            .addParam("page", page.toString())
        // kw is sent only for a non-blank keyword, so an empty or whitespace keyword sends no
        // filter.
        if (keyword.isNotBlank()) {
            builder.addParam("kw", keyword)
        }
        execute(builder, false, ::mapLikedArticles, callback)
    }

    fun searchMyArticles(page: Int, keyword: String, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        val userId = MagicSession.getInstance().userId
        val builder = MagicApiRequest.builder(SelectMyArticleListBean::class.java)
            .get(String.format(ApiConfig.ARTICLES_V2, userId))
            .addParam("public_status", "0")
            .addParam("order", "default")
            .addParam("page", page.toString())
            .addParam("page_size", PAGE_SIZE.toString())
        // As above, a blank keyword leaves out kw; this endpoint names its size parameter
        // page_size.
        if (keyword.isNotBlank()) {
            builder.addParam("kw", keyword)
        }
        execute(builder, false, ::mapMyArticles, callback)
    }

    fun loadMyArticlesNextPage(nextPageUrl: String, callback: (Exception?, NSAIChatMentionPage?) -> Unit) {
        // Continues a my-articles listing from a nextPageUrl produced by toVideoPage.
        val builder = MagicApiRequest.builder(SelectMyArticleListBean::class.java).get(nextPageUrl)
        execute(builder, false, ::mapMyArticlesPage, callback)
    }
}
