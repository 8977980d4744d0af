/*
 * Fetches one group's details over HTTP. It posts a request naming a single group id, parses the
 * JSON reply into either the matching group or an Exception, and calls the callback once, from
 * either the success or the error listener. All requests share one lazily built queue.
 */
package com.bralalix.newstudios.main.message.group

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.TencentImGroupInfo
import com.ns.module.common.bean.TencentImGroupInfoRequest
import com.ns.module.common.bean.TencentImGroupInfoResponse
import com.dorrono.libs.magichttp.HttpManager
import com.dorrono.libs.magichttp.StringMagicRequest
import com.bralalix.newstudios.main.message.instantmsg.IMException
import org.json.JSONObject

object TencentImGroupInfoFetcher {

    /**
     * Built on the first fetchGroupInfo call from the default HttpManager, then reused for every
     * later request.
     */
    private val requestQueue: RequestQueue by lazy { createRequestQueue() }
    private val gson = Gson()

    fun fetchGroupInfo(
        groupId: String,
        callback: (TencentImGroupInfo?, Exception?) -> Unit
    ): Request<String> {
        // The body names only this id, and parseGroupInfo later picks the matching entry out of
        // the returned list by id.
        val params = TencentImGroupInfoRequest(listOf(groupId))
        return StringMagicRequest(
            Request.Method.POST,
            ApiConfig.IM_GROUP_INFO,
            { response ->
                onGroupInfoResponse(groupId, callback, response)
            },
            { error ->
                onGroupInfoError(callback, error)
            }
        ).also { request ->
            request.setJsonEntity(JSONObject(gson.toJson(params)))
            // Adding happens inside also, so the request is already queued when it is returned to
            // the caller.
            requestQueue.add(request)
        }
    }

    private fun onGroupInfoResponse(
        groupId: String,
        callback: (TencentImGroupInfo?, Exception?) -> Unit,
        response: String
    ) {
        val (groupInfo, error) = parseGroupInfo(response, groupId)
        // parseGroupInfo already sets info to null on error. This guard also keeps the callback
        // from ever receiving both values.
        val displayInfo = groupInfo?.takeIf { error == null }
        callback(displayInfo, error)
    }

    private fun onGroupInfoError(
        callback: (TencentImGroupInfo?, Exception?) -> Unit,
        error: VolleyError
    ) {
        // The VolleyError is not an IMException, so toErrorMessage shows its message, or the
        // fallback if the message is null.
        callback(null, error)
    }

    fun parseGroupInfo(
        content: String,
        groupId: String
    ): Pair<TencentImGroupInfo?, Exception?> {
        // Malformed JSON, or a null result from Gson such as for empty content, becomes the same
        // parse-failure error.
        val result = runCatching {
            gson.fromJson(content, TencentImGroupInfoResponse::class.java)
        }.getOrNull() ?: return null to IllegalStateException("群聊信息解析失败")

        val groupInfo = result.groupInfo.orEmpty().firstOrNull { it.groupId == groupId }
        val error = when {
            // The top level must report status "OK" (any case) and code 0. For example, status
            // "FAIL" with code 10010 yields IMException(10010), which isGroupDismissedError then
            // recognises.
            !result.actionStatus.equals("OK", ignoreCase = true) || result.errorCode != 0 ->
                createGroupError(result.errorCode, result.errorInfo.orEmpty().ifBlank { "群聊信息获取失败" })

            groupInfo == null -> IllegalStateException("群聊不存在或已解散")
            // A per-group failure uses that group's code, but takes its text from the top-level
            // errorInfo or the default text.
            groupInfo.errorCode != 0 -> {
                createGroupError(
                    groupInfo.errorCode,
                    result.errorInfo.orEmpty().ifBlank { "群聊不存在或已解散" }
                )
            }

            else -> null
        }

        // Exactly one side of the pair is non-null.
        return if (error == null) groupInfo to null else null to error
    }

    // Positive codes come from the IM service; anything else is a local failure.
    private fun createGroupError(errorCode: Int, message: String): Exception {
        // For example, an error code of 0 or below yields an IllegalStateException, which
        // toErrorMessage shows by its message rather than by code.
        return if (errorCode > 0) IMException(errorCode, message) else IllegalStateException(message)
    }

    private fun createRequestQueue(): RequestQueue {
        return HttpManager.getDefault().newRequestQueue()
    }
}
