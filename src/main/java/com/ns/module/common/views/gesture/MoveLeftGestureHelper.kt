/*
 * Connects a view's touch events to a LeftSwipeDetector and runs a callback when a left swipe is
 * recognised. ACTION_DOWN starts a gesture only when both the caller's check and the app
 * swipe-to-profile setting allow it. Moves feed the velocity tracker and the detector's drag
 * check, and UP asks the detector about a fling using velocity in pixels per second. CANCEL and a
 * second pointer abort the gesture, and each trigger passes a time throttle, then optional haptic
 * feedback, then the callback.
 */
package com.ns.module.common.views.gesture

import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.AppConfigManager
import com.ns.module.common.views.TouchDispatchViewPager

/**
 * 左滑手势辅助类
 */
class MoveLeftGestureHelper(
    private val hapticEnabled: Boolean = true,
    private val gestureView: View,
    private val callback: () -> Unit
) {
    private companion object {
        /**
         * 两次触发的最小时间间隔
         */
        @Deprecated("太UI无关了")
        const val TRIGGER_THROTTLE_TIME = 1000L
    }

    /**
     * touchSlop comes from the platform configuration in pixels; the detector's other thresholds
     * keep their defaults.
     */
    private val swipeDetector = LeftSwipeDetector(
        touchSlop = ViewConfiguration.get(gestureView.context).scaledTouchSlop.toFloat()
    )
    /**
     * Non-null only while a gesture is being tracked, and recycled on every reset.
     */
    private var velocityTracker: VelocityTracker? = null
    private var tracking = false
    private var lastTriggerTime = 0L

    private fun resetGesture() {
        tracking = false
        swipeDetector.reset()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private fun startGesture(event: MotionEvent, canStartGesture: Boolean) {
        // Resetting first means a DOWN with no preceding UP or CANCEL still drops the old tracker
        // and detector state.
        resetGesture()
        // The config is checked on each DOWN, so changing it takes effect from the next touch.
        tracking = canStartGesture && AppConfigManager.isSwipeToProfileEnabled()
        if (!tracking) return

        swipeDetector.start(event.x, event.y)
        velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
    }

    private fun handleMove(event: MotionEvent) {
        if (!tracking) return
        velocityTracker?.addMovement(event)

        val shouldTrigger = swipeDetector.shouldStartLeftDrag(event.x, event.y)
        tryTrigger(shouldTrigger)
    }

    private fun finishGesture(event: MotionEvent) {
        if (!tracking) {
            resetGesture()
            return
        }

        val velocityTracker = velocityTracker
        if (velocityTracker != null) {
            velocityTracker.addMovement(event)
            // The UP event is added before computing, so the release point counts; the unit 1000
            // gives velocity in pixels per second.
            velocityTracker.computeCurrentVelocity(1000)
            tryTrigger(
                swipeDetector.isLeftFling(
                    endX = event.x,
                    endY = event.y,
                    xVelocity = velocityTracker.xVelocity,
                    yVelocity = velocityTracker.yVelocity,
                )
            )
        }
        // Reset runs whether or not a fling fired, which releases the tracker.
        resetGesture()
    }

    private fun tryTrigger(shouldTrigger: Boolean) {
        if (shouldTrigger) {
            val now = SystemClock.elapsedRealtime()
            // A lastTriggerTime of 0 means nothing has fired yet. For example, a trigger at 5000
            // ms followed by one at 5600 ms: 600 < 1000, so the second is dropped. The throttle
            // applies across gestures.
            if (lastTriggerTime == 0L || (now - lastTriggerTime >= TRIGGER_THROTTLE_TIME)) {
                lastTriggerTime = now
                if (hapticEnabled) {
                    gestureView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                callback.invoke()
            }
        }
    }

    /**
     * 监听事件分发并把事件交给当前手势识别器处理。
     */
    fun attachTo(
        view: View = gestureView,
        canStartGesture: (MotionEvent) -> Boolean = { true }
    ) {
        // canStartGesture is asked only for DOWN; every other action passes true, and onTouchEvent
        // ignores the flag outside DOWN.
        val forwardEvent: (MotionEvent) -> Unit = { event ->
            onTouchEvent(event, event.actionMasked != MotionEvent.ACTION_DOWN || canStartGesture(event))
        }

        when (view) {
            is TouchDispatchViewPager -> {
                view.setOnDispatchTouchEventListener { event -> forwardEvent(event) }
            }
            is RecyclerView -> {
                view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                        forwardEvent(event)
                        // Returning false never intercepts, so the RecyclerView keeps handling its
                        // own touches and this helper only observes them.
                        return false
                    }
                })
            }
            else -> {
                // setOnTouchListener replaces any touch listener the view already had, and
                // returning false lets the view's own touch handling still run.
                view.setOnTouchListener { _, event ->
                    forwardEvent(event)
                    false
                }
            }
        }
    }

    /**
     * @param canStartOnDown 仅在本次触摸首 DOWN 时使用
     */
    fun onTouchEvent(event: MotionEvent, canStartOnDown: Boolean = true) {
        // Other actions, such as ACTION_POINTER_UP, fall through and are ignored.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(event, canStartOnDown)
            MotionEvent.ACTION_MOVE -> handleMove(event)
            MotionEvent.ACTION_UP -> finishGesture(event)
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_DOWN -> resetGesture()
        }
    }
}
