/*
 * Redirects a horizontal drag that starts inside an expanded touch rectangle, but not on the
 * seekbar itself, to that seekbar. onTouchEvent records the press point, and handleMove compares
 * the movement in each direction with the touch slop. Once the horizontal movement wins, the
 * original touch target is cancelled and dispatchToSeekBar sends the seekbar a synthetic DOWN
 * followed by MOVE, UP or CANCEL events. The flags and activeSeekBar are kept across calls and
 * cleared by reset on every DOWN, UP and CANCEL, so the caller must pass every event of a gesture
 * in order.
 */
package com.ns.module.common.views.gesture

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ns.module.common.views.PlayerTimeBar
import kotlin.math.abs

/**
 * 让时间轴 seekbar 保留自己的触摸处理，并在扩展触摸区域内接管横向拖动。
 *
 * 手势方向通过 pending 状态延后判定：
 * - 真实横向拖动立即由 seekbar 接管；
 * - 纵向明显大于横向的移动视为上下滑手势，seekbar 不会抢占。
 */
class SeekBarTouchHandler(
    context: Context,
    private val seekBarProvider: () -> PlayerTimeBar?,
    private val expandedTouchBoundsProvider: () -> Rect?,
    private val cancelOriginalTouchTarget: (MotionEvent) -> Unit,
) {
    /**
     * Distance in pixels that a finger must move in one direction before the gesture counts as a
     * drag in that direction.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Reused buffer for getLocationOnScreen, shared by isOverSeekBar and dispatchToSeekBar.
     */
    private val screenLocation = IntArray(2)

    private var downX = 0f
    private var downY = 0f
    /**
     * Set when a touch has started and its direction is not yet known.
     */
    private var touchPending = false
    /**
     * Set only when the seekbar accepted the synthetic DOWN, so later events are forwarded to it.
     */
    private var forwarding = false
    /**
     * Once set, this handler takes every remaining event of the gesture, even when nothing is
     * forwarded.
     */
    private var consumed = false
    private var activeSeekBar: PlayerTimeBar? = null

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                reset()

                // Touches that start on the seekbar itself are left to the seekbar's own handling.
                touchPending = isInTouchBounds(event) && !isOverSeekBar(event)

                if (touchPending) {
                    // Raw screen coordinates are used so they match the bounds rectangle and
                    // getLocationOnScreen.
                    downX = event.rawX
                    downY = event.rawY
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (consumed) {
                    if (forwarding) {
                        activeSeekBar?.let { seekBar ->
                            dispatchToSeekBar(seekBar, event, MotionEvent.ACTION_MOVE, event.rawX)
                        }
                    }
                    // Moves are taken even when forwarding is false, which happens after the
                    // seekbar rejected the DOWN or a second finger touched down.
                    return true
                }

                if (touchPending && handleMove(event)) {
                    return true
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (consumed) {
                    // A second finger during a takeover cancels the seekbar drag, but the rest of
                    // the gesture is still taken.
                    cancelSeekBarTouch(event)
                    forwarding = false
                    return true
                }
                // A second finger before the direction is decided ends the pending state, so the
                // gesture is never redirected.
                touchPending = false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (consumed) {
                    if (forwarding) {
                        activeSeekBar?.let { seekBar ->
                            dispatchToSeekBar(seekBar, event, event.actionMasked, event.rawX)
                        }
                    }
                    reset()
                    return true
                }
                reset()
            }
        }
        // Returns false for any event the handler did not take, so normal dispatch continues.
        return consumed
    }

    fun reset() {
        touchPending = false
        forwarding = false
        consumed = false
        activeSeekBar = null
    }

    private fun isInTouchBounds(event: MotionEvent): Boolean {
        val bounds = expandedTouchBoundsProvider() ?: return false
        return event.rawX >= bounds.left &&
            event.rawX <= bounds.right &&
            event.rawY >= bounds.top &&
            event.rawY <= bounds.bottom
    }

    private fun isOverSeekBar(event: MotionEvent): Boolean {
        val seekBar = seekBarProvider() ?: return false
        // A seekbar that is detached or not yet measured does not count as being under the finger.
        if (!seekBar.isAttachedToWindow || seekBar.width <= 0 || seekBar.height <= 0) return false
        seekBar.getLocationOnScreen(screenLocation)
        return event.rawX >= screenLocation[0] &&
            event.rawX <= screenLocation[0] + seekBar.width &&
            event.rawY >= screenLocation[1] &&
            event.rawY <= screenLocation[1] + seekBar.height
    }

    private fun handleMove(event: MotionEvent): Boolean {
        val dx = abs(event.rawX - downX)
        val dy = abs(event.rawY - downY)

        // Vertical wins a tie. For example, with a slop of 8, dx 5 and dy 9 cancel the pending
        // state for the rest of the gesture.
        if (dy > touchSlop && dy >= dx) {
            touchPending = false
            return false
        }

        // The handler keeps waiting while dx is within the slop or not strictly greater than dy.
        // For example, dx 6 and dy 2 with a slop of 8 wait for the next move.
        if (dx <= touchSlop || dx <= dy) {
            return false
        }

        touchPending = false
        val seekBar = seekBarProvider()
        // The DOWN uses the recorded downX, so the seekbar drag starts at the press point. The
        // MOVE that follows then moves it to the current x.
        if (seekBar != null && dispatchToSeekBar(seekBar, event, MotionEvent.ACTION_DOWN, downX)) {
            cancelOriginalTouchTarget(event)
            activeSeekBar = seekBar
            forwarding = true
            consumed = true
            dispatchToSeekBar(seekBar, event, MotionEvent.ACTION_MOVE, event.rawX)
        } else {
            // If there is no seekbar, or it rejected the DOWN, the gesture is still taken away
            // from the original target, but nothing is forwarded.
            cancelOriginalTouchTarget(event)
            consumed = true
        }
        return true
    }

    private fun dispatchToSeekBar(
        seekBar: PlayerTimeBar,
        event: MotionEvent,
        action: Int,
        x: Float,
    ): Boolean {
        if (!seekBar.isAttachedToWindow || seekBar.width <= 0 || seekBar.height <= 0) return false

        seekBar.getLocationOnScreen(screenLocation)
        // A synthetic DOWN gets the gesture's downTime, so the replayed sequence starts at the
        // original press time.
        val eventTime = if (action == MotionEvent.ACTION_DOWN) event.downTime else event.eventTime
        // x is passed in the same screen space as rawX. y is pinned to the middle of the seekbar's
        // height, so vertical drift during the drag has no effect.
        val seekBarEvent = MotionEvent.obtain(
            event.downTime,
            eventTime,
            action,
            x,
            screenLocation[1] + seekBar.height / 2f,
            event.metaState,
        )
        seekBarEvent.source = event.source

        // The synthetic event is recycled in finally, even if dispatch throws.
        return try {
            seekBar.dispatchTouchEvent(seekBarEvent)
        } finally {
            seekBarEvent.recycle()
        }
    }

    private fun cancelSeekBarTouch(event: MotionEvent) {
        // Nothing is sent when events were never forwarded to the seekbar.
        if (!forwarding) return
        activeSeekBar?.let { seekBar ->
            dispatchToSeekBar(seekBar, event, MotionEvent.ACTION_CANCEL, event.rawX)
        }
    }
}
