/*
 * Bridges one callback-based request for creator recommendations into a coroutine channel. fetch
 * starts the request and suspends in awaitClose. On success the callback sends the response data
 * and closes the channel. On error it closes the channel with the Volley error, so the collector
 * sees an exception. A null or empty url sends a single null instead of making a request.
 */
package com.bralalix.newstudios.message.fans

import com.android.volley.VolleyError
import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

class FetchRecommendProducer(
    private val url: String?,
    private val activity: AddFansListV2Activity,
) {

    suspend fun ProducerScope<RelationRecommendResult?>.fetch() {
        if (url.isNullOrEmpty()) {
            trySendBlocking(null).getOrThrow()
            close()
            awaitClose()
            return
        }

        // 网络请求
        MagicApiRequest.builder(RelationRecommendResult::class.java)
            .url(activity.toRequestUrl(url))
            .setResponseListener { response -> onRecommendLoaded(activity, this@fetch, response) }
            .setErrorListener { error -> onRecommendLoadError(activity, this@fetch, error) }
            .promise()

        awaitClose()
    }

    private fun onRecommendLoaded(
        activity: AddFansListV2Activity,
        scope: ProducerScope<RelationRecommendResult?>,
        response: MagicApiResponse<RelationRecommendResult>?,
    ) {
        // While the activity is finishing, nothing is sent or closed, which leaves fetch suspended
        // until its coroutine is cancelled.
        if (activity.isFinishing) {
            return
        }

        val result = response?.data
        scope.trySendBlocking(result).getOrThrow()
        scope.close()
    }

    private fun onRecommendLoadError(
        activity: AddFansListV2Activity,
        scope: ProducerScope<RelationRecommendResult?>,
        error: VolleyError,
    ) {
        if (activity.isFinishing) {
            return
        }
        scope.close(error)
    }
}
