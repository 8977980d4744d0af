/*
 * Runs speech-input tasks on the main thread through one main-Looper Handler. at() expects a time
 * on the uptimeMillis() clock, and clear() cancels every task still pending on that Handler.
 */
package com.bralalix.newstudios.ai.chat

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class DefaultSpeechInputQueue : NSSpeechInputQueue {
    private val handler = Handler(Looper.getMainLooper())
    override fun at(uptimeMillis: Long, task: () -> Unit) {
        handler.postAtTime({ task() }, uptimeMillis)
    }

    override fun uptimeMillis(): Long = SystemClock.uptimeMillis()

    override fun post(task: () -> Unit) {
        handler.post { task() }
    }

    override fun clear() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun elapsedRealtimeNanos(): Long = SystemClock.elapsedRealtimeNanos()
}
