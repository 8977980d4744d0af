/*
 * Fetches user cards for a comma-separated id list by splitting it into chunks of at most MAX_IDS.
 * It sends one batch request per chunk, with at most MAX_CONCURRENT_REQUESTS in flight, and merges
 * every chunk's list into one response. Callers set the cache flag and listeners and then call
 * launchBatch, or they use awaitBatchUsers or asFlow, which replace any listeners already set.
 * Each run shares a RequestGroup whose monitor guards the per-run counters, so callbacks and
 * dispatching never interleave. The first error cancels every pending request and is reported
 * once, and later callbacks are dropped because the group is done.
 */
package com.ns.module.common.http

import androidx.annotation.VisibleForTesting
import com.android.volley.Response
import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BatchUserBean
import com.ns.module.common.bean.CreatorCardBean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CommentTimeRange private constructor(
    private val ids: String,
) {

    /**
     * Called at most once per run, with the merged response; awaitBatchUsers and asFlow overwrite
     * it.
     */
    private var successListener: Response.Listener<MagicApiResponse<BatchUserBean>>? = null
    private var errorListener: Response.ErrorListener? = null
    private var shouldCache = false

    fun setShouldCache(shouldCache: Boolean): CommentTimeRange {
        this.shouldCache = shouldCache
        return this
    }

    fun setSuccessListener(listener: Response.Listener<MagicApiResponse<BatchUserBean>>): CommentTimeRange {
        successListener = listener
        return this
    }

    fun setErrorListener(listener: Response.ErrorListener): CommentTimeRange {
        errorListener = listener
        return this
    }

    /**
     * Suspends until the merged result or the first error arrives, and cancelling the coroutine
     * cancels every request still pending. The listeners are installed before launchBatch because
     * an empty id list answers synchronously inside it.
     */
    suspend fun awaitBatchUsers(): BatchUserBean = suspendCancellableCoroutine { continuation ->
        setSuccessListener(ContinuationSuccessListener(continuation))
        setErrorListener(ContinuationErrorListener(continuation))
        val group = launchBatch()
        continuation.invokeOnCancellation(CancelHandler(group))
    }

    /**
     * Emits the merged result once and then completes, or fails with the first VolleyError; a
     * collector leaving early reaches awaitClose, which cancels the outstanding requests.
     */
    fun asFlow(): Flow<BatchUserBean> = callbackFlow {
        setSuccessListener { response ->
            trySendBlocking(response.data)
            close()
        }
        setErrorListener { error ->
            close(error)
        }
        val group = launchBatch()
        awaitClose {
            group.cancelAll()
        }
    }

    /**
     * Each call starts a fresh run with its own group and counters, reading shouldCache at that
     * moment.
     */
    fun launchBatch(): RequestGroup {
        return startWithStarter { batchIds, success, error ->
            createBatchRequest(shouldCache, batchIds, success, error)
        }
    }

    /**
     * startBatch must send one request for the joined ids and return a function that cancels it;
     * it may call success or error synchronously, which the code below tolerates.
     */
    @VisibleForTesting
    fun startWithStarter(
        startBatch: (
            batchIds: String,
            success: Response.Listener<MagicApiResponse<BatchUserBean>>,
            error: Response.ErrorListener,
        ) -> () -> Unit,
    ): RequestGroup {
        val group = RequestGroup()
        val batches = splitIds(ids)
        // Indexed by batch, so the merged list keeps chunk order no matter which request answers
        // first.
        val responses = arrayOfNulls<MagicApiResponse<BatchUserBean>?>(batches.size)
        var active = 0
        var next = 0
        var completed = 0
        // Guards against re-entry: a starter that answers synchronously calls dispatch from inside
        // the loop, the nested call returns at once, and the outer loop takes the freed slot.
        var dispatching = false

        // Starts further batches until MAX_CONCURRENT_REQUESTS are in flight.
        fun dispatch() {
            fun startRequest(index: Int) = startBatch(
                batches[index].joinToString(","),
                Response.Listener { response ->
                    synchronized(group) {
                        // False once the group is done or cancelled, so late or duplicate
                        // callbacks are ignored.
                        if (!group.removePending(index)) return@Listener
                        responses[index] = response
                        active--
                        completed++
                        if (completed == batches.size) {
                            // All batches done: merge their user lists into the first response.
                            val first = responses.first()!!
                            val list = ArrayList<CreatorCardBean>()
                            responses.forEach { list.addAll(it?.data?.list ?: emptyList()) }
                            first.data = (first.data ?: BatchUserBean()).apply {
                                this.list = list
                            }
                            // Marked done before notifying, so a cancelAll made from the listener
                            // does nothing.
                            group.markDone()
                            successListener?.onResponse(first)
                        } else {
                            // Frees a slot, for example with 450 ids there are five batches: three
                            // start at once, and the first two completions start batches 3 and
                            // then 4.
                            dispatch()
                        }
                    }
                },
                Response.ErrorListener { error ->
                    synchronized(group) {
                        if (!group.removePending(index)) return@ErrorListener
                        // Sets done and cancels the other in-flight requests, so their callbacks
                        // fail removePending and the error is reported only once.
                        group.cancelAll()
                        errorListener?.onErrorResponse(error)
                    }
                },
            )

            synchronized(group) {
                if (!group.isActive() || dispatching) return
                dispatching = true
                try {
                    // With 250 ids the split gives chunks of 100, 100 and 50, so all three start
                    // in the first pass.
                    while (group.isActive() && active < MAX_CONCURRENT_REQUESTS && next < batches.size) {
                        val index = next++
                        active++
                        group.addTask(index) { startRequest(index) }
                    }
                } finally {
                    dispatching = false
                }
            }
        }

        // An empty or all-blank id string gives no batches, so success is reported synchronously
        // with an empty list and no request is sent.
        if (batches.isEmpty()) {
            group.markDone()
            successListener?.onResponse(MagicApiResponse<BatchUserBean>().apply {
                data = BatchUserBean().apply {
                    list = emptyList()
                }
            })
            return group
        }

        dispatch()
        return group
    }

    private class ContinuationSuccessListener(
        private val continuation: CancellableContinuation<BatchUserBean>,
    ) : Response.Listener<MagicApiResponse<BatchUserBean>> {
        override fun onResponse(response: MagicApiResponse<BatchUserBean>) {
            continuation.resume(response.data)
        }
    }

    private class ContinuationErrorListener(
        private val continuation: CancellableContinuation<BatchUserBean>,
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class CancelHandler(
        private val group: RequestGroup,
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            group.cancelAll()
        }
    }

    class RequestGroup {
        /**
         * Maps a batch index to its cancel function; the value is null while that batch's starter
         * is still running.
         */
        private val pending = linkedMapOf<Int, (() -> Unit)?>()
        private var done = false

        @Synchronized
        fun isActive() = !done

        @Synchronized
        fun addTask(index: Int, start: () -> () -> Unit) {
            if (done) return
            // The placeholder is registered before starting, so a callback fired synchronously
            // inside start() is found by removePending.
            pending[index] = null
            val cancel = start()
            // If the group finished or was cancelled during start(), the new request is cancelled
            // at once; if its callback already removed the index, the handle is not stored.
            if (done) {
                cancel()
            } else if (pending.containsKey(index)) {
                pending[index] = cancel
            }
        }

        @Synchronized
        fun removePending(index: Int): Boolean {
            if (done || !pending.containsKey(index)) return false
            pending.remove(index)
            return true
        }

        @Synchronized
        fun markDone() {
            done = true
        }

        @Synchronized
        fun cancelAll() {
            if (done) return
            done = true
            // Snapshot and clear first so the cancel functions run over a fixed list; null
            // placeholders are skipped.
            val canceled = pending.values.toList()
            pending.clear()
            canceled.forEach { it?.invoke() }
        }
    }

    companion object {
        const val MAX_IDS = 100
        const val MAX_CONCURRENT_REQUESTS = 3

        @JvmStatic
        fun newRequest(ids: String): CommentTimeRange = CommentTimeRange(ids)

        @JvmStatic
        fun splitIds(ids: String): List<List<String>> {
            // Blank entries, such as the empty one in "a,,b", are dropped, and entries are not
            // trimmed.
            return ids.split(',')
                .filter { it.isNotBlank() }
                .chunked(MAX_IDS)
        }

        private fun createBatchRequest(
            shouldCache: Boolean,
            batchIds: String,
            success: Response.Listener<MagicApiResponse<BatchUserBean>>,
            error: Response.ErrorListener,
        ): () -> Unit {
            // Sends the GET immediately; the returned closure lets RequestGroup cancel it.
            val request = MagicApiRequest.builder(BatchUserBean::class.java)
                .get(String.format(ApiConfig.USER_BATCH, batchIds))
                .setRetryOnFailure(shouldCache)
                .setResponseListener(success)
                .setErrorListener(error)
                .send()
            return { request.cancel() }
        }
    }
}
