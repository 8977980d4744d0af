package com.ns.module.bookmark

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The bookmark (favorites folder) requests of this module: putting an article into folders and
 * taking it out, creating and editing a folder, and the short folder list for the select dialog.
 */
object BookmarkCollectRequests {

    /**
     * Adds the article to the folders in [collectIds] and removes it from those in
     * [unCollectIds]. Empty lists are sent as empty arrays.
     */
    fun submit(
        from: String?,
        articleId: Long,
        collectIds: List<Long>,
        unCollectIds: List<Long>,
        recommendedRequestId: String
    ): Flow<JsonElement> = ApiRequests.create2(JsonElement::class.java)
        .withPostUrl(ApiConfig.ARTICLE_COLLECT)
        .withJsonField("article_id", articleId)
        .withJsonField("add_favfolder_ids", JSONArray(collectIds))
        .withJsonField("delete_favfolder_ids", JSONArray(unCollectIds))
        .withJsonField("recommended_request_id", recommendedRequestId)
        .asFlow(LoginFromEvent(from, "收藏"))

    /**
     * Creates a folder named [name]; the answer carries the new folder's id. [folderId] is the
     * folder's permission (1 when not given) and [url] its cover.
     */
    fun addBookmark(name: String?, url: String?, folderId: Int?): Flow<BookmarkBean> =
        ApiRequests.create2(BookmarkBean::class.java)
            .withPostUrl(ApiConfig.FAVORITES_CREATE)
            .withJsonBody(folderBody(name, url, folderId))
            .asFlow(LoginFromEvent(null, null))

    /**
     * Saves a new name, cover and permission for the folder [bookmarkId], with the same body as
     * [addBookmark].
     */
    fun updateBookmark(name: String?, bookmarkId: Long?, url: String?, folderId: Int?): Flow<JsonElement> =
        ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(String.format(ApiConfig.FAVORITES_UPDATE, bookmarkId))
            .withJsonBody(folderBody(name, url, folderId))
            .asFlow(LoginFromEvent(null, null))

    /**
     * The user's folders, each marked selected when it already holds the article [articleId].
     */
    fun getSimpleBookmarkList(from: String?, articleId: Long?): Flow<BookmarkListResult> =
        ApiRequests.create2(BookmarkListResult::class.java)
            .withPostUrl(ApiConfig.FAVORITES_SIMPLE_LIST)
            .withParam("article_id", articleId.toString())
            .asFlow(LoginFromEvent(from, "收藏"))

    /**
     * org.json leaves out a key whose value is null, so an unset name or cover is not sent.
     */
    private fun folderBody(name: String?, cover: String?, permission: Int?): JSONObject {
        val body = JSONObject()
        body.put("name", name)
        body.put("permission", permission ?: 1)
        body.put("pc_cover", cover)
        return body
    }
}
