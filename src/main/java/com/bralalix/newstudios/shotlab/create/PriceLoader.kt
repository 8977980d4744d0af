/*
 * Loads one price per snapshot string and reports each state change and price through onChanged.
 * startLoad reuses a pending load for the same snapshot, unless that load was cancelled or has
 * failed. Otherwise it cancels the old load and starts a new coroutine, which can wait for a
 * signal or a timeout before fetching. A generation counter keeps superseded loads from reporting.
 * loadPrice retries once, and reset drops the current load.
 */
package com.bralalix.newstudios.shotlab.create

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

class PriceLoader(
    private val scope: CoroutineScope,
    private val onChanged: (LoadState, Float?) -> Unit
) {
    private var generation: Long = 0L
    private var cachedSnapshot: String? = null
    private var pendingLoad: Deferred<Float?>? = null
    private var state: LoadState = LoadState.IDLE
    private var loadSignal: CompletableDeferred<Unit>? = null

    suspend fun loadPrice(snapshot: String, fetch: suspend () -> Float?): Float? {
        // A snapshot that already failed gets one fresh attempt, because startLoad will not reuse
        // a FAILED load. A new snapshot gets two attempts.
        val maxAttempts = if (cachedSnapshot == snapshot && state == LoadState.FAILED) 1 else 2
        repeat(maxAttempts) {
            val load = load(snapshot, fetch)
            val price = load.await()
            // A later startLoad or reset has replaced this load, so its result belongs to a
            // different request.
            if (cachedSnapshot != snapshot || pendingLoad !== load) {
                throw CancellationException("Price snapshot changed")
            }
            if (price != null) {
                return price
            }
        }
        return null
    }

    fun load(snapshot: String, fetch: suspend () -> Float?): Deferred<Float?> =
        startLoad(snapshot, timeoutMillis = 0L, fetch = fetch)

    fun startLoad(snapshot: String, timeoutMillis: Long, fetch: suspend () -> Float?): Deferred<Float?> {
        pendingLoad
            ?.takeIf { cachedSnapshot == snapshot && !it.isCancelled && state != LoadState.FAILED }
            ?.let { load ->
                if (timeoutMillis <= 0L) {
                    // An immediate request releases a delayed load that is waiting on the signal.
                    loadSignal?.complete(Unit)
                }
                return load
            }

        val loadGeneration = generation + 1L
        generation = loadGeneration
        pendingLoad?.cancel()
        cachedSnapshot = snapshot
        notifyState(LoadState.LOADING)
        val signal = CompletableDeferred<Unit>()
        loadSignal = signal

        val load = scope.async(start = CoroutineStart.LAZY) {
            // Hold the fetch until an immediate load is requested or the timeout passes
            if (timeoutMillis > 0L) {
                withTimeoutOrNull(timeoutMillis) { signal.await() }
            }
            val price = try {
                // Null, NaN, infinite and negative prices all count as failure. For example, -1f
                // becomes null, which reports FAILED.
                fetch().takeIf { it != null && it.isFinite() && it >= 0f }
            } catch (exception: CancellationException) {
                throw exception
            } catch (_: Exception) {
                null
            }
            // Only the latest load reports its outcome.
            if (generation == loadGeneration) {
                notifyState(if (price == null) LoadState.FAILED else LoadState.READY, price)
            }
            price
        }
        pendingLoad = load
        // The lazy start ensures pendingLoad holds this load before its body can run.
        load.start()
        return load
    }

    fun reset() {
        // Bumping the generation keeps any in-flight load from reporting after the reset.
        generation += 1L
        cachedSnapshot = null
        pendingLoad?.cancel()
        pendingLoad = null
        loadSignal = null
        notifyState(LoadState.IDLE)
    }

    private fun notifyState(state: LoadState, price: Float? = null) {
        this.state = state
        onChanged(state, price)
    }
}
