/*
 * Builds the GET URLs for the shotlab asset list and user upload history endpoints, and wraps each
 * URL in a response Flow. Both URLs carry the current MagicSession user id and a fixed page size
 * of 30. Callers build a URL first, then hand it to the matching fetch method, which types the
 * response as the corresponding data bean.
 */
package com.bralalix.newstudios.shotlab.source

import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabAssetListData
import com.ns.module.common.bean.ShotlabUserUploadHistoryData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import kotlinx.coroutines.flow.Flow

class ShotlabRequestUrls {
    companion object {
        const val ASSET_PAGE_SIZE = 30
        const val HISTORY_PAGE_SIZE = 30
        /**
         * The upload history URL sends this value as next_id when no cursor is given.
         */
        private const val FIRST_NEXT_ID = "0"
    }

    fun buildAssetListUrl(
        page: Int,
        nextId: String?,
        isCollect: Boolean,
        sourceTypes: String = "all"
    ): String {
        val builder = Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/asset_list")
            .buildUpon()
            .appendQueryParameter("user_id", MagicSession.getInstance().userId.toString())
            .appendQueryParameter("task_source", "all")
            .appendQueryParameter("source_type", sourceTypes)
            .appendQueryParameter("page_size", ASSET_PAGE_SIZE.toString())
        // Cursor paging takes precedence: a non-blank nextId is sent and page is dropped, while a
        // null or blank nextId falls back to the page number.
        if (!nextId.isNullOrBlank()) {
            builder.appendQueryParameter("next_id", nextId)
        } else {
            builder.appendQueryParameter("page", page.toString())
        }
        // When isCollect is false the parameter is left out entirely here, whereas the history URL
        // always sends is_collect as 1 or 0.
        if (isCollect) {
            builder.appendQueryParameter("is_collect", "1")
        }
        return builder.build().toString()
    }

    /**
     * Unlike the asset URL, this one always sends next_id and never a page number. ifBlank maps an
     * empty or whitespace nextId to null, so it also becomes the first-page value.
     */
    fun buildUserUploadHistoryUrl(
        nextId: String?,
        isCollect: Boolean,
        sourceTypes: String = "all"
    ): String = Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/user_upload_history")
        .buildUpon()
        .appendQueryParameter("user_id", MagicSession.getInstance().userId.toString())
        .appendQueryParameter("file_type", sourceTypes)
        .appendQueryParameter("upload_source", "all")
        // next_id 为空时首页传 0。
        .appendQueryParameter("next_id", nextId?.ifBlank { null } ?: FIRST_NEXT_ID)
        .appendQueryParameter("page_size", HISTORY_PAGE_SIZE.toString())
        .appendQueryParameter("is_collect", if (isCollect) "1" else "0")
        .build()
        .toString()

    /**
     * Both fetch methods only differ in the bean class passed to create2, which sets the type that
     * the Flow emits.
     */
    fun fetchAssetList(url: String): Flow<ShotlabAssetListData> = ApiRequests.create2(ShotlabAssetListData::class.java)
        .withGetUrl(url)
        .asFlow()

    fun fetchUserUploadHistory(url: String): Flow<ShotlabUserUploadHistoryData> =
        ApiRequests.create2(ShotlabUserUploadHistoryData::class.java)
            .withGetUrl(url)
            .asFlow()
}
