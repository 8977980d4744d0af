/*
 * Builds Shotlab API URLs and turns each request into a coroutine result. The two fetch methods
 * return a Flow from ApiRequests for a GET URL built by the matching private helper, and leave
 * collecting it to the caller. likeResource posts a JSON body, suspends for the first response and
 * converts it into a ShotlabLikeState, throwing when any part is missing.
 */
package com.bralalix.newstudios.shotlab.detail

import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabLikeData
import com.ns.module.common.bean.ShotlabSourceDetailData
import com.ns.module.common.bean.ShotlabUserInfoData
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class ShotlabRepository {

    private fun buildSourceDetailUrl(userId: Long, sourceId: Long): String {
        val builder = Uri.parse(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/source_detail").buildUpon()
        // A userId of zero or less leaves user_id out, so userId 0 with source 42 gives a query of
        // just source_id=42.
        if (userId > 0) {
            builder.appendQueryParameter("user_id", userId.toString())
        }
        builder.appendQueryParameter("source_id", sourceId.toString())
        return builder.build().toString()
    }

    /**
     * Unlike the detail URL, both ids are always appended, even when zero.
     */
    private fun buildUserInfoUrl(loginUserId: Long, userId: Long): String {
        return Uri.parse(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/get_user_info")
            .buildUpon()
            .appendQueryParameter("login_user_id", loginUserId.toString())
            .appendQueryParameter("user_id", userId.toString())
            .build().toString()
    }

    fun fetchSourceDetail(userId: Long, sourceId: Long): Flow<ShotlabSourceDetailData> {
        return ApiRequests.create(ShotlabSourceDetailData::class.java)
            .withGetUrl(buildSourceDetailUrl(userId, sourceId))
            .asFlow()
    }

    fun fetchUserInfo(loginUserId: Long, userId: Long): Flow<ShotlabUserInfoData> {
        return ApiRequests.create(ShotlabUserInfoData::class.java)
            .withGetUrl(buildUserInfoUrl(loginUserId, userId))
            .asFlow()
    }

    /**
     * op is "like" when isLike is true and "unlike" otherwise; the other fields never change.
     */
    suspend fun likeResource(resourceId: String, isLike: Boolean): ShotlabLikeState {
        val requestBody = JSONObject()
            .put("space_type", "personal")
            .put("space_id", "")
            .put("resource_type", "media")
            .put("resource_id", resourceId)
            .put("op", if (isLike) "like" else "unlike")

        // first() suspends until the first response arrives and throws if the flow completes
        // without emitting.
        val response = ApiRequests.create(ShotlabLikeData::class.java)
            .withPostUrl(ApiConfig.HTTP_BASE_URL + "/v2/shotlab/resource/like")
            .withJsonBody(requestBody)
            .asFlow()
            .first()
        // Each check throws IllegalStateException through error(), so callers must catch failures
        // rather than test for null.
        val data = response ?: error("点赞响应为空")
        val liked = data.liked ?: error("点赞状态为空")
        // A negative count counts as missing, so -1 throws while 0 is accepted.
        val countLike = data.countLike?.takeIf { it >= 0 } ?: error("点赞数量为空")
        return ShotlabLikeState(liked, countLike)
    }
}
