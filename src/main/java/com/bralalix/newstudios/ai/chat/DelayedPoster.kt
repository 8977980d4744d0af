/*
 * Keeps at most one pending delayed task. Each schedule call cancels the previous task and posts a
 * new runnable through the injected post function. When it runs, the runnable calls show only if
 * it is still the current task and isReady accepts the visible flag.
 */
package com.bralalix.newstudios.ai.chat

internal class DelayedPoster(
    private val post: (Runnable, Long) -> Unit,
    private val remove: (Runnable) -> Unit,
    private val isReady: (Boolean) -> Boolean,
    private val show: () -> Unit
) {
    private var pendingTask: Runnable? = null

    fun cancel() {
        pendingTask?.let(remove)
        pendingTask = null
    }

    fun schedule(visible: Boolean = false) {
        cancel()
        val task = object : Runnable {
            override fun run() {
                // A task that was replaced or cancelled but still fires does nothing.
                if (pendingTask !== this) {
                    return
                }
                pendingTask = null
                if (isReady(visible)) {
                    show()
                }
            }
        }
        pendingTask = task
        // Visible requests wait 200 ms; others are posted with no delay.
        post(task, if (visible) 200L else 0L)
    }
}
