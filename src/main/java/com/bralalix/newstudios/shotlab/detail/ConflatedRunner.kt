/*
 * Flips a liked flag at once and sends it through a suspending submit call, with at most one
 * submit loop running. requestSubmit publishes an optimistic state, and only the first call
 * launches a coroutine. That coroutine resubmits the latest flag until a reply arrives with no
 * newer toggle, and onBusy and onIdle bracket the loop.
 */
package com.bralalix.newstudios.shotlab.detail

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConflatedRunner(
    private val scope: CoroutineScope,
    initial: ShotlabLikeState,
    private val submit: suspend (Boolean) -> ShotlabLikeState,
    private val publish: (ShotlabLikeState) -> Unit,
    private val onError: (Exception) -> Unit,
    private val onIdle: () -> Unit = {},
    private val onBusy: () -> Unit = {}
) {
    private var running = false
    // Counts toggles; each loop pass compares it with its captured value to tell whether its reply
    // is stale.
    private var version = 0L
    private var state = initial
    private var active = initial.isLiked

    fun isRunning(): Boolean = running

    fun requestSubmit() {
        active = !active
        version++
        publish(buildState())
        if (running) return

        running = true
        onBusy()
        scope.launch {
            try {
                // Keep submitting until no further toggle arrived while a request was in flight.
                while (true) {
                    val submittedVersion = version
                    val newActive = active
                    try {
                        state = submit(newActive)
                        // A stale reply still replaces state but leaves the newer local toggle in
                        // place, so the loop submits again.
                        if (submittedVersion == version) {
                            active = state.isLiked
                        }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        // Errors from stale requests are not reported, because a newer submit
                        // follows.
                        if (submittedVersion == version) {
                            active = state.isLiked
                            onError(error)
                        }
                    }
                    publish(buildState())
                    if (submittedVersion == version) {
                        break
                    }
                }
            } finally {
                running = false
                onIdle()
            }
        }
    }

    private fun buildState(): ShotlabLikeState {
        val delta = when {
            // Projects the count from the last server state. For example, active true with server
            // liked false and count 4 gives 5, and the zero floor keeps the count from going
            // negative.
            active == state.isLiked -> 0L
            active -> 1L
            else -> -1L
        }
        return ShotlabLikeState(active, (state.count + delta).coerceAtLeast(0L))
    }
}
