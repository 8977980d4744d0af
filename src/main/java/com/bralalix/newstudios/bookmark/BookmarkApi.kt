/*
 * Sends the bookmark-folder and article-collect requests and returns each response as a Flow.
 * Every method builds its request through the ApiRequests.create2 builder in the same order:
 * response type, POST URL, body or fields, then asFlow with a LoginFromEvent built from the
 * caller's `from`. Folder create and update fill the same JSON body. Article collect sends folder
 * ids and tag changes as JSON fields, and buildTagsJson serializes the tag changes.
 */
package com.bralalix.newstudios.bookmark

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import com.bralalix.newstudios.bookmark.select.CollectTagChanges
import com.bralalix.newstudios.bookmark.select.FolderTagChange
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

object BookmarkApi {
    @JvmStatic
    fun updateFavorites(from: String?, folderId: Long?, name: String?, permission: Int?, descDetail: String?, pcCover: String?, allowApply: Boolean?): Flow<JsonElement> {
        val jsonObject = JSONObject()
        // With org.json, putting a null value removes the key, so a null name, allowApply,
        // descDetail or pcCover is left out of the body. A null permission is sent as 1.
        try {
            jsonObject.put("name", name)
            jsonObject.put("permission", permission ?: 1)
            jsonObject.put("allow_apply", allowApply)
            jsonObject.put("desc_detail", descDetail)
            jsonObject.put("pc_cover", pcCover)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // folderId is placed into the URL pattern instead of the body, so the update body never
        // carries the folder id.
        return ApiRequests.create2(JsonElement::class.java)
                .withPostUrl(String.format(ApiConfig.FAVORITES_UPDATE, folderId))
                .withJsonBody(jsonObject)
                .asFlow(LoginFromEvent(from, null))
    }

    fun createFavorites(from: String?, name: String?, permission: Int?, descDetail: String?, pcCover: String?, allowApply: Boolean?): Flow<BookmarkBean> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", name)
            jsonObject.put("permission", permission ?: 1)
            jsonObject.put("allow_apply", allowApply)
            jsonObject.put("desc_detail", descDetail)
            jsonObject.put("pc_cover", pcCover)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ApiRequests.create2(BookmarkBean::class.java)
                .withPostUrl(ApiConfig.FAVORITES_CREATE)
                .withJsonBody(jsonObject)
                .asFlow(LoginFromEvent(from, null))
    }

    /**
     * 收藏文件夹
     */
    @JvmStatic
    fun collectArticle(
        from: String?,
        articleId: Long,
        collectIds: List<Long>,
        unCollectIds: List<Long>,
        recommended_request_id: String,
        tagChanges: CollectTagChanges = CollectTagChanges(emptyList(), emptyList())
    ): Flow<JsonElement>{

        // In a single request, the article is added to the collectIds folders and removed from the
        // unCollectIds folders. With the default CollectTagChanges, add_tags and del_tags are
        // still sent, as empty arrays.
        val request = ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(ApiConfig.ARTICLE_COLLECT)
            .withJsonField(
                "article_id", articleId
            )
            .withJsonField(
                "add_favfolder_ids", JSONArray(collectIds)
            )
            .withJsonField(
                "delete_favfolder_ids", JSONArray(unCollectIds)
            )
            .withJsonField(
                "recommended_request_id", recommended_request_id
            )
            .withJsonField("add_tags", buildTagsJson(tagChanges.add))
            .withJsonField("del_tags", buildTagsJson(tagChanges.delete))
        // The collect call and getSimpleBookmarkList pass "收藏" as the second LoginFromEvent
        // argument. The other methods pass null.
        return request.asFlow(LoginFromEvent(from, "收藏"))
    }

    //删除收藏夹
    @JvmStatic
    fun deleteFavorites(from: String, folderId: Long): Flow<JsonElement>{
       return ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(String.format(ApiConfig.FAVORITES_DELETE,folderId))
            .asFlow(LoginFromEvent(from, null))
    }

    @JvmStatic
    fun getSimpleBookmarkList(from:String?,articleId:Long?): Flow<BookmarkListResult> {
        // Kotlin's toString on a null articleId gives the text "null", and that text is what gets
        // sent as the parameter.
        return ApiRequests.create2(BookmarkListResult::class.java)
            .withPostUrl(ApiConfig.FAVORITES_SIMPLE_LIST)
            .withParam("article_id", articleId.toString())
            .asFlow(LoginFromEvent(from, "收藏"))
    }

    /**
     * Each change becomes one object. For example, folder 5 with tags ["a"] gives
     * [{"folder_id":5,"tags":["a"]}]. An empty list gives [].
     */
    private fun buildTagsJson(list: List<FolderTagChange>): JSONArray {
        return JSONArray().apply {
            list.forEach {
                put(
                    JSONObject()
                        .put("folder_id", it.folder_id)
                        .put("tags", JSONArray(it.tags))
                )
            }
        }
    }
}
