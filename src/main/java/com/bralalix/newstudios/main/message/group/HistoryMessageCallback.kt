/*
 * Adapts the IM SDK history callback to a suspended coroutine, resuming it with the message list
 * or an exception.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class HistoryMessageCallback(private val continuation: CancellableContinuation<List<V2TIMMessage>>) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        // The isActive check skips resuming a continuation that was cancelled or already resumed.
        if (continuation.isActive) {
            // A null list from the SDK becomes an empty list.
            continuation.resume(messages.orEmpty())
        }
    }

    override fun onError(code: Int, desc: String?) {
        if (continuation.isActive) {
            // The error code and description are carried in the exception message.
            continuation.resumeWithException(IllegalStateException("History request failed: $code $desc"))
        }
    }
}
