package com.bralalix.newstudios.ai.chat

import android.os.SystemClock

/**
 * The AI chat input bar's helper. Its host implements [Callback]; the defaults are the ones
 * CallbackDefaultsKt fills in for Java callers (release time = now, empty item lists).
 */
class AIChatInputHelper {

    interface Callback {
        /** The hold-to-talk button was released; [isCancel] when the finger slid away to cancel. */
        fun onSpeechRelease(isCancel: Boolean, eventTimeMillis: Long = SystemClock.uptimeMillis())

        /** Sends [text] with the items attached to the input. */
        fun sendMessage(
            text: String,
            firstItems: List<Any?> = emptyList(),
            secondItems: List<Any?> = emptyList(),
            thirdItems: List<Any?> = emptyList(),
        )
    }
}
