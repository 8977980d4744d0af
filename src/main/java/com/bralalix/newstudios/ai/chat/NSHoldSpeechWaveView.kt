package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.util.AttributeSet

/**
 * Wave of the hold-to-talk dialog (NSHoldSpeechDialog): the same bars as NSSpeechWaveView, fed
 * with the recognizer's input level; the duration is the recording time so far in ms, negative
 * before recording starts. stop() flattens the bars when recording ends.
 */
class NSHoldSpeechWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NSSpeechWaveView(context, attrs, defStyleAttr) {

    fun updateLevel(level: Float, durationMs: Long) {
        if (durationMs < 0L) {
            reset()
            return
        }
        pushLevel(level)
    }

    fun stop() {
        reset()
    }
}
