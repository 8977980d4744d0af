/*
 * Lets callers queue suspend actions on a shared scope so they run one after another, with each
 * new job joining the job launched just before it.
 */
package com.bralalix.newstudios.shotlab.create

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs each launched action only after the previously launched one has completed. */
internal class SerialJobRunner(private val scope: CoroutineScope) {
    private var currentJob: Job? = null

    fun launch(action: suspend () -> Unit): Job {
        val previous = currentJob
        val next = scope.launch(start = CoroutineStart.LAZY) {
            previous?.join()
            action()
        }
        currentJob = next
        next.invokeOnCompletion {
            // Only the newest job clears the reference, so an older job finishing late cannot drop
            // a newer one.
            if (currentJob === next) {
                currentJob = null
            }
        }
        next.start()
        return next
    }
}
