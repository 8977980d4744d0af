/*
 * Launches an action for an id unless that id is still running. The id is released when the action
 * ends, so it can run again later.
 */
package com.bralalix.newstudios.shotlab

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnceTaskRunner(
    private val scope: CoroutineScope
) {
    private val submittedIds = linkedSetOf<Long>()

    fun runOnce(
        id: Long,
        onFailure: (Exception) -> Unit,
        action: suspend () -> Unit
    ) {
        if (!submittedIds.add(id)) {
            return
        }

        scope.launch {
            try {
                action()
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than passed to onFailure.
                throw e
            } catch (e: Exception) {
                onFailure(e)
            } finally {
                submittedIds.remove(id)
            }
        }
    }
}
