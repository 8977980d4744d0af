/*
 * Resumes a suspended coroutine with a resolved local video path, or with null if resolution
 * fails.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.main.message.NSIMVideoLocalManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class VideoResolveCallback(private val continuation: CancellableContinuation<String?>) : NSIMVideoLocalManager.VideoCallback {
    override fun onResolved(localVideoPath: String) {
        if (continuation.isActive) {
            continuation.resume(localVideoPath)
        }
    }

    override fun onFailed(alreadyCompleted: Boolean) {
        if (continuation.isActive) {
            // Failure always yields null, whatever alreadyCompleted says.
            continuation.resume(null)
        }
    }

    /**
     * Progress updates are ignored and never resume the continuation.
     */
    override fun onProgress(progress: Int) = Unit
}
