/*
 * Tracks one press. startTracking records the down point, updateDragState marks the gesture moved
 * once it strays past touchSlop, and onTouchEnd reports whether it was a drag. Once set, isMoved
 * stays set until the next start or reset.
 */
package com.bralalix.newstudios.ai.chat

class TouchSlopTracker(private val touchSlop: Float) {

    var isPressed = false
        private set

    var isMoved = false
        private set

    private var downX = 0f
    private var downY = 0f

    fun reset() {
        isPressed = false
        isMoved = false
    }

    fun onTouchEnd(x: Float, y: Float, cancelled: Boolean = false): Boolean {
        if (cancelled) {
            reset()
            return false
        }
        return updateDragState(x, y).also { isPressed = false }
    }

    fun startTracking(
        x: Float,
        y: Float,
        takeOverTouch: () -> Unit
    ) {
        takeOverTouch()
        downX = x
        downY = y
        isMoved = false
        isPressed = true
    }

    fun updateDragState(x: Float, y: Float): Boolean {
        if (!isPressed) return false
        val dx = x - downX
        val dy = y - downY
        // Squared distances avoid a square root: with slop 8, an offset of (6, 6) gives 72 > 64.
        if (!isMoved && dx * dx + dy * dy > touchSlop * touchSlop) {
            isMoved = true
        }
        return isMoved
    }

}
