/*
 * Full-screen preview container that lets a downward drag shrink and move the bound content view,
 * fade its black background and chrome views, and then either dismiss or spring back. Every touch
 * first passes through dispatchTouchEvent, which drives a separate long-press timer, and then
 * through the intercept/touch pair, which detects the drag and applies the visuals. Callers must
 * call bindDismissTarget before any drag can begin. The dismissed flag is set both by a dismiss
 * and by a rollback, and it swallows all input until the rollback animation's end action clears
 * it.
 */
package com.bralalix.newstudios.main.message.group

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Drag-to-dismiss container for the full-screen group media preview.
 * Dragging down scales the content and fades the background and chrome views;
 * a long enough drag or a fast fling dismisses, anything else rolls back.
 */
class GroupMediaDismissLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface DismissListener {
        fun onDismiss()
    }

    fun interface CanStartDismissListener {
        fun canStartDismiss(): Boolean
    }

    fun interface PreviewLongPressListener {
        fun onLongPress(): Boolean
    }

    /**
     * Slop in pixels, shared by drag detection and long-press cancellation.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Scaled to pixels and passed to SwipeDismissDecider: at density 3 this is 144 px, and the
     * fling threshold below is 2700 px/s.
     */
    private val minDismissDistance = 48 * context.resources.displayMetrics.density
    private val flingVelocityThreshold = 900 * context.resources.displayMetrics.density

    private var contentView: View? = null
    private var chromeViews: List<View> = emptyList()
    /**
     * Refuses every drag until bindDismissTarget supplies a real check.
     */
    private var canStartDismissListener = CanStartDismissListener { false }

    private var velocityTracker: VelocityTracker? = null
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Separate from downRawX/Y because resetTouchTracking zeroes those, while the long-press path
     * still needs the original down point.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var dragging = false
    private var multiTouch = false
    private var dismissed = false
    private var movedBeyondSlop = false
    /**
     * True once the current touch may no longer fire a long press. It is reset only on ACTION_DOWN
     * in trackTouchEvent.
     */
    private var gestureConsumed = false
    private var backgroundAnimator: ValueAnimator? = null
    private var longPressListener: PreviewLongPressListener? = null
    /**
     * Runs after the long-press delay and rechecks the gesture through SwipeGestureRules, passing
     * gestureConsumed and canDismiss(). Haptic feedback is played only when the listener reports
     * that it handled the press.
     */
    private val longPressRunnable = Runnable {
        val listener = longPressListener ?: return@Runnable
        if (!SwipeGestureRules.INSTANCE.shouldTriggerEdge(gestureConsumed, canDismiss())) return@Runnable
        if (listener.onLongPress()) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
    private var previewBackgroundAlpha = 1f

    init {
        setPreviewBackgroundAlpha(1f)
    }

    /**
     * Passes the slop, drag and dismissed flags and the content's current offset to
     * SwipeGestureRules. With no content bound, both offsets count as 0.
     */
    fun canDismiss(): Boolean {
        val content = contentView
        return SwipeGestureRules.INSTANCE.isIdleGesture(
            movedBeyondSlop,
            dragging,
            dismissed,
            content?.translationX ?: 0f,
            content?.translationY ?: 0f
        )
    }

    fun markGestureConsumed() {
        gestureConsumed = true
        // Also cancels a pending long press, so callers can stop it from firing for the current
        // touch.
        longPressRunnable.let { removeCallbacks(it) }
    }

    fun bindDismissTarget(
        contentView: View,
        chromeViews: List<View>,
        canStartDismiss: CanStartDismissListener,
        onDismiss: DismissListener
    ) {
        this.contentView = contentView
        this.chromeViews = chromeViews
        this.canStartDismissListener = canStartDismiss
        this.dismissListener = onDismiss
    }

    /**
     * Stops animators and the posted long-press runnable so none of them run against a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        backgroundAnimator?.cancel()
        contentView?.animate()?.cancel()
        chromeViews.forEach { it.animate().cancel() }
        markGestureConsumed()
        resetTouchTracking()
        super.onDetachedFromWindow()
    }

    /**
     * Runs before children see the event, so long-press tracking still works when a child consumes
     * the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        trackTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While a dismiss or rollback is in progress, every gesture is stolen from the children.
        if (dismissed) return true

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouchTracking(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                // A second finger stops drag detection, leaving pinch gestures to the child.
                if (ev.pointerCount != 1 || multiTouch) return false

                val dx = ev.rawX - downRawX
                val dy = ev.rawY - downRawY
                if (SwipeGestureRules.INSTANCE.exceedsTouchSlop(downRawX, downRawY, ev.rawX, ev.rawY, touchSlop)) {
                    movedBeyondSlop = true
                }

                // Dismiss requires a clearly downward gesture.
                val shouldDismiss = dy > touchSlop && dy > abs(dx)
                // Returning true steals the rest of the stream from the child, and later moves
                // arrive in onTouchEvent. Disallowing interception keeps ancestors from taking the
                // drag.
                if (shouldDismiss && canStartDismissListener.canStartDismiss()) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    applyDragTranslation(dx, dy)
                    return true
                }
                return false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Marking the gesture as moved keeps it from being treated as idle for the rest of
                // the touch.
                multiTouch = true
                movedBeyondSlop = true
                return false
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                resetTouchTracking()
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dismissed) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouchTracking(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Without a consuming child, interception is skipped, so the drag start is also checked here.
                if (!dragging && event.pointerCount == 1 && !multiTouch) {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (SwipeGestureRules.INSTANCE.exceedsTouchSlop(downRawX, downRawY, event.rawX, event.rawY, touchSlop)) {
                        movedBeyondSlop = true
                    }
                    if (dy > touchSlop && dy > abs(dx) && canStartDismissListener.canStartDismiss()) {
                        dragging = true
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                // Before a drag starts this returns false. During a drag that later sees extra
                // pointers it returns true, so the stream is kept but the content stops moving.
                if (!dragging || event.pointerCount != 1 || multiTouch) return dragging
                velocityTracker?.addMovement(event)
                applyDragTranslation(event.rawX - downRawX, event.rawY - downRawY)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
                // Rolls back as soon as a second finger appears mid-drag instead of waiting for
                // the finger to lift.
                if (dragging) animateBackToOrigin()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) animateBackToOrigin()
                resetTouchTracking()
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    resetTouchTracking()
                    return false
                }
                velocityTracker?.apply {
                    addMovement(event)
                    // The 1000 ms unit gives velocity in pixels per second. It is positive for a
                    // downward fling, matching the px/s threshold.
                    computeCurrentVelocity(1000)
                }
                val content = contentView
                // Only the vertical offset that is already applied is used, so an upward drag,
                // which is clamped to 0, counts as no distance.
                val dragY = content?.translationY ?: 0f
                val yVelocity = velocityTracker?.yVelocity ?: 0f
                if (SwipeDismissDecider.INSTANCE.shouldDismiss(
                        dragY,
                        height,
                        yVelocity,
                        minDismissDistance,
                        flingVelocityThreshold
                    )
                ) {
                    notifyDismiss()
                } else {
                    animateBackToOrigin()
                }
                resetTouchTracking()
            }
        }
        // Claiming ACTION_DOWN ensures this view keeps receiving moves when no child consumed the
        // touch.
        return true
    }

    fun getPreviewBackgroundAlpha(): Float = previewBackgroundAlpha

    fun setPreviewBackgroundAlpha(alpha: Float) {
        // Clamped before conversion: 0.5 becomes colour alpha 127, and values outside 0..1 become
        // 0 or 255.
        previewBackgroundAlpha = alpha.coerceIn(0f, 1f)
        setBackgroundColor(Color.argb((previewBackgroundAlpha * 255).toInt(), 0, 0, 0))
    }

    fun setPreviewLongPressListener(listener: PreviewLongPressListener?) {
        markGestureConsumed()
        longPressListener = listener
    }

    /**
     * Starts from the current alpha and cancels any running fade first, so two animators never
     * write the background at the same time.
     */
    fun animatePreviewBackgroundAlpha(alpha: Float, durationMs: Long) {
        backgroundAnimator?.cancel()
        backgroundAnimator = ValueAnimator.ofFloat(previewBackgroundAlpha, alpha).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                setPreviewBackgroundAlpha(it.animatedValue as Float)
            }
            start()
        }
    }

    /**
     * A no-op until bindDismissTarget replaces it.
     */
    private var dismissListener = DismissListener { }

    private fun startTouchTracking(event: MotionEvent) {
        // A new touch freezes any running background fade at its current value.
        backgroundAnimator?.cancel()
        velocityTracker?.recycle()
        velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
        downRawX = event.rawX
        downRawY = event.rawY
        dragging = false
        movedBeyondSlop = false
        multiTouch = false
    }

    private fun trackTouchEvent(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.rawX
                touchDownY = ev.rawY
                gestureConsumed = false
                // Touches that start on visible chrome never schedule a long press.
                if (isPointOverChrome(ev.rawX, ev.rawY)) {
                    markGestureConsumed()
                } else {
                    scheduleLongPress()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Any second pointer or movement beyond the slop from the down point cancels the
                // pending long press.
                if (
                    ev.pointerCount != 1 ||
                    SwipeGestureRules.INSTANCE.exceedsTouchSlop(touchDownX, touchDownY, ev.rawX, ev.rawY, touchSlop)
                ) {
                    markGestureConsumed()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> markGestureConsumed()
        }
    }

    private fun scheduleLongPress() {
        cancelPendingLongPress()
        if (longPressListener == null) return
        postDelayed(
            longPressRunnable,
            SwipeGestureRules.INSTANCE.extendSaveHold(ViewConfiguration.getLongPressTimeout().toLong())
        )
    }

    private fun cancelPendingLongPress() {
        removeCallbacks(longPressRunnable)
    }

    private fun resetTouchTracking() {
        velocityTracker?.recycle()
        velocityTracker = null
        downRawX = 0f
        downRawY = 0f
        multiTouch = false
        // Dragging stays true while dismissed, so it is cleared by resetDismissFlags instead.
        if (!dismissed) {
            dragging = false
        }
    }

    private fun applyDragTranslation(dx: Float, dy: Float) {
        val content = contentView ?: return
        // Upward movement is clamped to 0, and horizontal movement is then ignored as well, so the
        // content only follows the finger below its start point.
        val normalizedDragY = dy.coerceAtLeast(0f)
        if (normalizedDragY > 0f || dx != 0f) {
            movedBeyondSlop = true
        }
        // coerceAtLeast(1) avoids dividing by zero before layout. For example, with height 2000
        // and dy 500, progress is 0.25, scale is 0.925, the background is 0.45 and the chrome is
        // 0.
        val verticalProgress = (normalizedDragY / height.coerceAtLeast(1)).coerceIn(0f, 1f)
        // The scale floor of 0.82 is reached at progress 0.6.
        val scale = (1f - verticalProgress * MAX_SCALE_REDUCTION).coerceAtLeast(MIN_SCALE)

        content.translationX = if (normalizedDragY > 0f) dx else 0f
        content.translationY = normalizedDragY
        content.scaleX = scale
        content.scaleY = scale
        content.alpha = 1f
        // The background floor of 0.2 is reached at progress of about 0.36.
        setPreviewBackgroundAlpha(
            (1f - verticalProgress * BACKGROUND_FADE_MULTIPLIER)
                .coerceAtLeast(MIN_DRAG_BACKGROUND_ALPHA)
        )

        // The chrome is fully hidden once progress reaches 0.2.
        val chromeAlpha = (1f - verticalProgress * CHROME_FADE_MULTIPLIER).coerceIn(0f, 1f)
        chromeViews.forEach { it.alpha = chromeAlpha }
    }

    private fun animateBackToOrigin() {
        val content = contentView ?: return
        // Setting dismissed here blocks all touches for the 220 ms rollback. The end action clears
        // it again.
        dismissed = true
        animatePreviewBackgroundAlpha(1f, ROLLBACK_DURATION)
        chromeViews.forEach {
            // Cancels any earlier chrome animation so the new fade starts from the current alpha.
            it.animate().cancel()
            it.animate().alpha(1f).setDuration(ROLLBACK_DURATION).start()
        }
        content.animate().cancel()
        content.animate()
            .translationX(0f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(ROLLBACK_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { resetDismissFlags() }
            .start()
    }

    private fun notifyDismiss() {
        dismissed = true
        // Dismissed stays true after this, so the layout keeps swallowing touches until the owner
        // tears it down.
        dismissListener.onDismiss()
    }

    private fun resetDismissFlags() {
        dragging = false
        dismissed = false
    }

    private fun isPointOverChrome(rawX: Float, rawY: Float): Boolean {
        if (chromeViews.isEmpty()) return false
        return chromeViews.any { view ->
            if (!view.isShown) return@any false
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Compares screen coordinates with raw event coordinates using half-open bounds. Views
            // that are not shown are skipped.
            rawX >= location[0] &&
                rawX < location[0] + view.width &&
                rawY >= location[1] &&
                rawY < location[1] + view.height
        }
    }

    private companion object {
        const val MIN_DRAG_BACKGROUND_ALPHA = 0.2f
        const val BACKGROUND_FADE_MULTIPLIER = 2.2f
        const val CHROME_FADE_MULTIPLIER = 5f
        const val MAX_SCALE_REDUCTION = 0.3f
        const val MIN_SCALE = 0.82f
        const val ROLLBACK_DURATION = 220L
    }
}
