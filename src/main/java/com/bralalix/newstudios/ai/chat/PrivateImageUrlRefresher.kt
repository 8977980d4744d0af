/*
 * Renews signed image URLs. isUrlExpired decides which URLs are due, and refreshPrivateUrls posts
 * them to the app host and returns the Call so it can be cancelled. RefreshCallback parses the
 * reply with parseRefreshResponse. Every outcome reaches onResult on the main thread as a map from
 * original to new URL, empty on any failure. Nothing is delivered once the call is cancelled.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ns.module.common.utils.HttpClientHolder
import com.bralalix.newstudios.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object PrivateImageUrlRefresher {
    private const val REFRESH_PATH = "/v2/refresh_private_url"
    /**
     * URLs that expire within this many seconds are already treated as expired.
     */
    private const val REFRESH_WINDOW_SECONDS = 600L
    private const val TAG = "AIChatPrivateImageUrls"

    fun refreshPrivateUrls(
        context: Context,
        urls: List<String>,
        onResult: (Map<String, String>) -> Unit
    ): Call {
        // The body is JSON of the form {"urls": [...]} with duplicates removed, built by
        // buildRequestBody.
        val request = Request.Builder()
            .url("https://${context.getString(R.string.uri_host)}$REFRESH_PATH")
            .post(buildRequestBody(urls).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // OkHttp callbacks run on a background thread, and this handler moves delivery to the main
        // thread.
        val handler = Handler(Looper.getMainLooper())
        val call = HttpClientHolder.client.newCall(request)
        val callback = RefreshCallback(
            handler = handler,
            call = call,
            onResult = onResult,
            urls = urls
        )
        call.enqueue(callback)
        return call
    }

    fun isUrlExpired(
        url: String,
        nowSeconds: Long = System.currentTimeMillis() / 1000
    ): Boolean {
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        // Each Expires query parameter (in any case) that holds whole seconds is checked, and
        // non-numeric ones are skipped. With now at 1000, Expires 1500 is 500 s away and counts as
        // expired, while Expires 1700 does not. A URL that does not parse, or has no such
        // parameter, is never expired.
        for (index in 0 until httpUrl.querySize) {
            if (!httpUrl.queryParameterName(index).equals("Expires", ignoreCase = true)) {
                continue
            }
            val expiresAt = httpUrl.queryParameterValue(index)?.toLongOrNull() ?: continue
            if (expiresAt <= nowSeconds || expiresAt - nowSeconds < REFRESH_WINDOW_SECONDS) {
                return true
            }
        }
        return false
    }

    fun buildRequestBody(urls: List<String>): String {
        return Gson().toJson(mapOf("urls" to urls.distinct()))
    }

    fun parseRefreshResponse(
        body: String,
        urls: List<String>
    ): Map<String, String> {
        val root = JsonParser().parse(body).asJsonObject
        val status = root.get("status")
        // A missing or non-zero status throws. A non-numeric status also throws from asInt, and
        // the callback turns either case into an empty result.
        if (status == null || status.asInt != 0) {
            throw IllegalStateException("私密图片续期业务状态失败")
        }
        val data = root.get("data")?.takeIf(JsonElement::isJsonObject)?.asJsonObject
            ?: return emptyMap()
        // Only original URLs whose value is a string that parses as an HTTP URL are kept. Others
        // are left out of the map rather than mapped to themselves.
        return urls.distinct().mapNotNull { originalUrl ->
            val refreshedUrl = data.get(originalUrl)
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                ?.asString
                ?.takeIf { it.toHttpUrlOrNull() != null }
            refreshedUrl?.let { originalUrl to it }
        }.toMap()
    }

    private class RefreshCallback(
        private val handler: Handler,
        private val call: Call,
        private val onResult: (Map<String, String>) -> Unit,
        private val urls: List<String>
    ) : Callback {
        override fun onFailure(
            call: Call,
            exception: IOException
        ) {
            // Cancelling a call also lands here, so the warning is skipped in that case.
            if (!call.isCanceled()) {
                Log.w(TAG, "私密图片续期请求失败")
            }
            deliverResult(emptyMap())
        }

        override fun onResponse(
            call: Call,
            response: Response
        ) {
            val mappings = runCatching {
                response.use {
                    // A non-2xx status throws here, and use closes the response either way, so bad
                    // replies end as an empty map.
                    check(it.isSuccessful) { "HTTP ${it.code}" }
                    parseRefreshResponse(
                        body = it.body?.string().orEmpty(),
                        urls = urls
                    )
                }
            }.getOrElse {
                Log.w(TAG, "私密图片续期响应无效")
                emptyMap()
            }
            deliverResult(mappings)
        }

        private fun deliverResult(mappings: Map<String, String>) {
            // Cancellation is checked again on the main thread, because the call may be cancelled
            // after the network result arrives but before this runs.
            handler.post {
                invokeIfNotCanceled(
                    call = call,
                    entries = mappings,
                    action = onResult
                )
            }
        }

        private fun <T> invokeIfNotCanceled(
            call: Call,
            entries: T,
            action: (T) -> Unit
        ) {
            if (!call.isCanceled()) {
                action(entries)
            }
        }
    }
}
