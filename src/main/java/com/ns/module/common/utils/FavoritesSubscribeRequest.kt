/*
 * Wraps one POST that subscribes or unsubscribes a favorites folder in a Promise.
 * requestFavoritesSubscribe creates the Promise, and its executor sends the request with the
 * Promise's locker. The Volley success and error listeners then settle that same locker, resolving
 * with the parsed response or rejecting with the VolleyError.
 */
package com.ns.module.common.utils

import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.statistic.LoginFromEvent
import me.galterix.utils.async.Promise

/**
 * 收藏夹订阅的 HTTP 请求工具
 */
object FavoritesSubscribeRequest {

    /**
     * 发送订阅/取消订阅请求到服务器
     *
     * @param articleId 填入请求地址的 ID
     * @return 响应结果的 Promise
     */
    @JvmStatic
    fun requestFavoritesSubscribe(articleId: Long, subscribe: Boolean, loginFrom: String?): Promise<MagicApiResponse<JsonElement>> {
        val promise = Promise.make { locker: Promise.Locker<MagicApiResponse<JsonElement>> ->
            sendSubscribeRequest(articleId, subscribe, loginFrom, locker)
        }
        return promise
    }

    /**
     * 创建 HTTP 请求并发送
     */
    private fun sendSubscribeRequest(articleId: Long, subscribe: Boolean, loginFrom: String?, locker: Promise.Locker<MagicApiResponse<JsonElement>>) {
        // The id is formatted into the endpoint template, and the boolean becomes the JSON value
        // "subscribe" or "unsubscribe". The request is tagged with a LoginFromEvent that carries
        // loginFrom.
        MagicApiRequest.builder(JsonElement::class.java)
                .post(String.format(ApiConfig.FAVORITES_SUBSCRIBE, articleId))
                .addJsonField("subscribe_type", if (subscribe) "subscribe" else "unsubscribe")
                .setResponseListener { response -> resolveResponse(locker, response) }
                .setErrorListener { error -> rejectError(locker, error) }
                .sendWithTag(LoginFromEvent(loginFrom, "下载"))
    }

    /**
     * 成功回调
     */
    private fun resolveResponse(locker: Promise.Locker<MagicApiResponse<JsonElement>>, response: MagicApiResponse<JsonElement>) {
        locker.resolve(response)
    }

    /**
     * 失败回调
     */
    private fun rejectError(locker: Promise.Locker<MagicApiResponse<JsonElement>>, error: VolleyError) {
        // The VolleyError is passed through unchanged, so callers receive Volley's own error type.
        locker.reject(error)
    }
}
