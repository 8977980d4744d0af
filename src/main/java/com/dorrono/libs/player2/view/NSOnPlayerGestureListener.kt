package com.dorrono.libs.player2.view

import android.view.MotionEvent

/**
 * Gesture callbacks for one view of the player. A listener that is not a standard gesture
 * listener handles only what it answers true for; the rest stays with the player's own handling.
 */
interface NSOnPlayerGestureListener {
    fun isStandardGesture(): Boolean

    fun onDown(motionEvent: MotionEvent): Boolean

    fun onShowPress(motionEvent: MotionEvent)

    fun onDoubleTap(motionEvent: MotionEvent): Boolean

    fun onLongPress(motionEvent: MotionEvent)

    fun onScroll(motionEvent: MotionEvent, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float): Boolean

    fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean
}
