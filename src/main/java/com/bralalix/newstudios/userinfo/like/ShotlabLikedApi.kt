/*
 * Builds the GET URLs for a user's liked-resource count and paged liked list, then awaits the
 * typed response through ApiRequests. fetchLikedList takes its URL from buildLikedListUrl, which
 * checks its arguments first, so an invalid type or id throws before any request is sent.
 */
package com.bralalix.newstudios.userinfo.like

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabLikedCountData
import com.ns.module.common.bean.ShotlabLikedListData
import com.ns.module.common.http.ApiRequests
import okhttp3.HttpUrl.Companion.toHttpUrl

object ShotlabLikedApi {

    suspend fun fetchLikedCount(userId: Long): ShotlabLikedCountData? {
        // A zero or negative id throws IllegalArgumentException here, before the request is built.
        require(userId > 0L)

        return ApiRequests.create(ShotlabLikedCountData::class.java)
            .withGetUrl("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/resource/like/count?user_id=$userId")
            .await()
    }

    suspend fun fetchLikedList(
        userId: Long,
        type: String,
        nextId: String?
    ): ShotlabLikedListData? {
        val url = buildLikedListUrl(userId = userId, type = type, nextId = nextId)
        return ApiRequests.create(ShotlabLikedListData::class.java)
            .withGetUrl(url)
            .await()
    }

    /**
     * Throws IllegalArgumentException unless userId is positive and type is "media" or "canvas",
     * and the page size is fixed at 20; for example, userId 7, type "media" and a null nextId give
     * ".../like/list?user_id=7&type=media&page_size=20".
     */
    fun buildLikedListUrl(userId: Long, type: String, nextId: String?): String {
        require(userId > 0L)
        require(type in listOf("media", "canvas"))

        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/resource/like/list".toHttpUrl()
            .newBuilder()
            .addQueryParameter("user_id", userId.toString())
            .addQueryParameter("type", type)
            .addQueryParameter("page_size", "20")
            .let { builder ->
                if (!nextId.isNullOrEmpty()) {
                    builder.addQueryParameter("next_id", nextId)
                } else {
                    builder
                }
            }
            .build()
            .toString()
    }
}
