package com.dorrono.libs.player2.view

import android.content.Context
import android.view.GestureDetector
import com.dorrono.libs.player2.player.NSPlayerControlTarget

/**
 * Builds the gesture detector NSVideoView feeds with the touches its control view leaves over.
 * NSVideoView asks again whenever the player or the control view changes, and calls destroy first.
 */
interface NSOnGenerateGestureDetectorListener {
    fun generateGestureDetector(
        context: Context,
        player: NSPlayerControlTarget,
        controlView: NSIPlayerControlView,
    ): GestureDetector

    /** Releases what the last generated detector holds; nothing by default. */
    fun destroy() {
    }

    /** Sees every touch NSVideoView receives, before the detector's result is returned; none by default. */
    val rawTouchEventListener: NSRawTouchEventListener?
        get() = null
}
