/*
 * Bridges callback-based network requests into a coroutine channel that yields one fans page.
 * fetch starts the page request and then suspends in awaitClose until a callback closes the
 * channel. When the page has entries, a second request loads follow status for their users, and
 * the page is sent only after the activity has applied those statuses. Otherwise the page is sent
 * at once. A failure in either request closes the channel with that Volley error, so the collector
 * sees it as an exception.
 */
package com.bralalix.newstudios.message.fans

import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.bean.MultiUserStausBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.bralalix.newstudios.bean.MessageRemindingResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

class FetchFansProducer(
    private val url: String?,
    private val activity: AddFansListV2Activity,
) {

    suspend fun ProducerScope<MessageRemindingResult?>.fetch() {
        // A null or empty url sends a single null and closes the channel, so the awaitClose that
        // follows returns immediately.
        if (url.isNullOrEmpty()) {
            trySendBlocking(null).getOrThrow()
            close()
            awaitClose()
            return
        }

        // 网络请求
        MagicApiRequest.builder(MessageRemindingResult::class.java)
            .url(activity.toRequestUrl(url))
            .setResponseListener { response -> onFansLoaded(activity, this@fetch, response) }
            .setErrorListener { error -> onFansLoadError(activity, this@fetch, error) }
            .promise()

        awaitClose()
    }

    private fun onFansLoaded(
        activity: AddFansListV2Activity,
        scope: ProducerScope<MessageRemindingResult?>,
        response: MagicApiResponse<MessageRemindingResult>?,
    ) {
        // While the activity is finishing, nothing is sent or closed, and fetch stays suspended in
        // awaitClose until its coroutine is cancelled.
        if (activity.isFinishing) {
            return
        }

        val result = response?.data
        val data = result?.list?.toList()

        // 关注状态
        if (!data.isNullOrEmpty()) {
            // For example, entries for users 7 and 9 give "7,9". Entries without a user id are
            // left out.
            val userIds = data.mapNotNull { bean -> bean.content?.data?.user?.id }.joinToString(",")

            MagicApiRequest.builder(MultiUserStausBean::class.java)
                .setRetryOnFailure(true)
                .url(ApiConfig.MULTIPLE_FOLLOW_STATUS)
                .setResponseListener { response1 -> onFollowStatusLoaded(activity, result, scope, response1) }
                .setErrorListener { error -> onFollowStatusError(activity, scope, error) }
                .addParam("user_ids", userIds)
                .promise()
        } else {
            // This covers both a null result and an empty list, and the result passes through
            // unchanged.
            scope.trySendBlocking(result).getOrThrow()
            scope.close()
        }
    }

    private fun onFollowStatusLoaded(
        activity: AddFansListV2Activity,
        result: MessageRemindingResult?,
        scope: ProducerScope<MessageRemindingResult?>,
        response: MagicApiResponse<MultiUserStausBean>?,
    ) {
        if (activity.isFinishing) {
            return
        }

        // Statuses are applied before sending, so the collector receives the page already updated.
        activity.applyUserStatuses(result, response?.data)

        scope.trySendBlocking(result).getOrThrow()
        scope.close()
    }

    private fun onFollowStatusError(
        activity: AddFansListV2Activity,
        scope: ProducerScope<MessageRemindingResult?>,
        error: VolleyError,
    ) {
        if (activity.isFinishing) {
            return
        }
        scope.close(error)
    }

    private fun onFansLoadError(
        activity: AddFansListV2Activity,
        scope: ProducerScope<MessageRemindingResult?>,
        error: VolleyError,
    ) {
        if (activity.isFinishing) {
            return
        }
        scope.close(error)
    }
}
