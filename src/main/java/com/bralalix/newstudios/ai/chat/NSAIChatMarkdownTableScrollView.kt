/*
 * Scrolls markdown tables horizontally, decides for each gesture whether the parent may intercept
 * touches, and records a process-wide interacting flag. On down it claims the touch if it can
 * scroll either way. At the first move past touch slop it keeps that claim only for a mostly
 * horizontal drag. The companion counts active touches across all instances and extends a hold
 * window on touch start, touch end and horizontal scroll.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

class NSAIChatMarkdownTableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    companion object {

        private const val INTERACTION_SETTLE_DELAY_MS = 160L

        /**
         * Companion state is shared by every instance, so isInteracting reports activity on any
         * table.
         */
        private var activeTouchCount = 0
        private var interactionHoldUntilUptimeMs = 0L

        private fun touchStarted() {
            activeTouchCount++
            extendHoldWindow()
        }

        private fun touchEnded() {
            // Floors at zero so an unmatched end cannot leave the count negative, which would hide
            // the next touch from isInteracting.
            activeTouchCount = (activeTouchCount - 1).coerceAtLeast(0)
            extendHoldWindow()
        }

        private fun scrollChanged() {
            extendHoldWindow()
        }

        fun isInteracting(): Boolean {
            return activeTouchCount > 0 || SystemClock.uptimeMillis() < interactionHoldUntilUptimeMs
        }

        private fun extendHoldWindow() {
            // maxOf only moves the window forward. For example, an event at uptime 1000 holds
            // until 1160, so isInteracting is true at 1100 and false from 1160 if nothing else
            // happens.
            interactionHoldUntilUptimeMs = maxOf(
                interactionHoldUntilUptimeMs,
                SystemClock.uptimeMillis() + INTERACTION_SETTLE_DELAY_MS,
            )
        }
    }

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var gestureClaimed = false
    private var touchActive = false

    private fun endTouchTracking() {
        parent?.requestDisallowInterceptTouchEvent(false)
        // touchActive pairs each counted down with exactly one end, even when both an up event and
        // a detach reach this method.
        if (touchActive) {
            touchActive = false
            touchEnded()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!touchActive) {
                    touchActive = true
                    touchStarted()
                }
                touchDownX = ev.x
                touchDownY = ev.y
                gestureClaimed = false
                // If the content fits and cannot scroll, the parent keeps intercepting, so an
                // enclosing scroller still gets the gesture.
                if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!gestureClaimed) {
                    val dx = abs(ev.x - touchDownX)
                    val dy = abs(ev.y - touchDownY)
                    // With a slop of 8, dx 20 and dy 5 keep the claim for this view, while dx 5
                    // and dy 20 hand the gesture back to the parent.
                    if (dx > touchSlop || dy > touchSlop) {
                        gestureClaimed = true
                        parent.requestDisallowInterceptTouchEvent(dx > dy)
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> endTouchTracking()
        }
        // Always delegates, so HorizontalScrollView still does the scrolling; this override only
        // adjusts interception and tracking.
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // A view detached mid-gesture may get no up event; ending tracking here keeps the shared
        // count balanced.
        endTouchTracking()
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // Horizontal changes include fling steps after the finger lifts, so each step extends the
        // hold and the flag stays true during a fling.
        if (left != oldLeft) {
            scrollChanged()
        }
    }
}
