/*
 * Captures a still of a playing video and a scaled copy of the page around it, then replays them
 * as a full-window overlay that moves the video rectangle from its old screen position to a
 * destination view. capture stores a Snapshot under a key, with an expiry posted on the
 * main-looper handler. takeSnapshot removes the entry and returns it only when the timestamps
 * match. attach adds the overlay to the activity decor, and beginEnter waits for the destination
 * to lay out before running the animator. Both the end of the motion and markSourceReady feed
 * scheduleEnd, which fades and dismisses the overlay once both have happened, and timeouts cover
 * either event not arriving.
 */
package com.bralalix.newstudios.videodetail.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import java.util.LinkedHashMap
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Only attach creates this view. dismiss clears snapshot, and from then on onDraw draws nothing.
 */
class VideoFullscreenTransition private constructor(
    context: Context,
    private var snapshot: Snapshot?,
) : View(context) {
    /**
     * Both bounds are screen coordinates from getLocationOnScreen. pageFrame is null when the page
     * copy failed, and it is stretched back over the full-size pageBounds when drawn.
     */
    class Snapshot(
        val timestampMs: Long,
        val frame: Bitmap,
        val videoBounds: RectF,
        val pageFrame: Bitmap?,
        val pageBounds: RectF,
    )

    /**
     * Keeps the expiry runnable beside its snapshot so discard and takeSnapshot can cancel the
     * pending callback.
     */
    private class PendingEntry(
        val snapshot: Snapshot,
        val expireRunnable: Runnable,
    )

    companion object {
        /**
         * Returns false and stores nothing for an empty key, a non-positive timestamp, an
         * unmeasured view, a missing or recycled frame, or disabled animators.
         */
        @JvmStatic
        fun capture(
            key: String?,
            timestampMs: Long,
            activity: Activity,
            videoView: View?,
            frame: Bitmap?,
        ): Boolean {
            if (key.isNullOrEmpty() || timestampMs <= 0 || videoView == null || frame == null ||
                frame.isRecycled || videoView.width <= 0 || videoView.height <= 0 ||
                !areAnimationsEnabled()
            ) {
                return false
            }
            // The expiry removes by key alone, so an earlier entry's callback would delete the new
            // entry unless it is cancelled here first.
            discard(key)
            val decor = activity.window.decorView
            val videoBounds = getViewRect(videoView)
            val pageBounds = getViewRect(decor)
            // Page copy at most 720 px wide, with the video area painted black
            val pageFrame = try {
                // For example, a 1080 by 2400 decor gives a scale of 720/1080, so the copy is 720
                // by 1600. A decor 720 px wide or narrower keeps scale 1. The coerceAtLeast(1)
                // avoids dividing by zero.
                val scale = min(1f, 720f / decor.width.coerceAtLeast(1))
                Bitmap.createBitmap(
                    (decor.width * scale).roundToInt().coerceAtLeast(1),
                    (decor.height * scale).roundToInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888,
                ).also {
                    val canvas = Canvas(it)
                    canvas.scale(scale, scale)
                    decor.draw(canvas)
                    // This translate comes after the scale, so the screen-coordinate video rect
                    // lands in bitmap space. Blacking it out stops the moving frame from showing
                    // twice.
                    canvas.translate(-pageBounds.left, -pageBounds.top)
                    canvas.drawRect(videoBounds, Paint().apply { color = Color.BLACK })
                }
            } catch (e: RuntimeException) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
            val entry = PendingEntry(
                Snapshot(timestampMs, frame, videoBounds, pageFrame, pageBounds),
                Runnable { removePending(key) },
            )
            pending[key] = entry
            // A snapshot nobody takes is dropped after five seconds.
            handler.postDelayed(entry.expireRunnable, SNAPSHOT_TTL_MS)
            return true
        }

        @JvmStatic
        fun discard(key: String?) {
            val entry = pending.remove(key) ?: return
            handler.removeCallbacks(entry.expireRunnable)
        }

        @JvmStatic
        fun takeSnapshot(key: String?, timestampMs: Long): Snapshot? {
            // A mismatched entry is still removed, so a stale snapshot is thrown away and the
            // caller gets null.
            val entry = pending.remove(key) ?: return null
            handler.removeCallbacks(entry.expireRunnable)
            return entry.snapshot.takeIf { it.timestampMs == timestampMs }
        }

        @JvmStatic
        fun attach(activity: Activity, snapshot: Snapshot?): VideoFullscreenTransition? {
            // Also returns null when the decor is not a FrameLayout.
            if (snapshot == null || activity.isFinishing || !areAnimationsEnabled()) return null
            val decor = activity.window.decorView as? FrameLayout ?: return null
            val view = VideoFullscreenTransition(activity, snapshot)
            decor.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            // If the motion has not started within one second, onTimeout dismisses the overlay.
            view.postDelayed(view.timeoutRunnable, MAX_WAIT_MS)
            return view
        }

        private fun areAnimationsEnabled(): Boolean {
            // Before API 26 there is no global animator check, so animations count as enabled.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                ValueAnimator.areAnimatorsEnabled()
        }

        private fun getViewRect(view: View): RectF {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + view.width).toFloat(),
                (location[1] + view.height).toFloat(),
            )
        }

        /**
         * Aspect-fits frame inside source, centred. For example, a 1920 by 1080 frame in a 400 by
         * 400 source gives scale min(0.208, 0.370), which makes a 400 by 225 target centred
         * vertically.
         */
        private fun fitInto(frame: Bitmap, source: RectF, target: RectF) {
            val scale = min(source.width() / frame.width, source.height() / frame.height)
            val width = frame.width * scale / 2f
            val height = frame.height * scale / 2f
            target.set(
                source.centerX() - width,
                source.centerY() - height,
                source.centerX() + width,
                source.centerY() + height,
            )
        }

        private fun removePending(key: String?) {
            pending.remove(key)
        }

        private val handler = Handler(Looper.getMainLooper())
        private val pending = LinkedHashMap<String, PendingEntry>()
        private const val TAG = "VideoFullscreenMotion"
        private const val ENTRY_DURATION_MS = 280L
        private const val RETURN_DURATION_MS = 240L
        private const val REVEAL_DURATION_MS = 80L
        private const val SNAPSHOT_TTL_MS = 5_000L
        private const val MAX_WAIT_MS = 1_000L
    }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val backgroundPaint = Paint().apply { color = Color.BLACK }
    private val currentRect = RectF()
    private val pageRect = RectF()
    private val videoRect = RectF()
    private val screenLocation = IntArray(2)
    private val locationBuffer = IntArray(2)
    private val timeoutRunnable = Runnable { onTimeout() }
    private var animator: ValueAnimator? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Animator value from 0 to 1, which drives both the rectangle move and the page fade.
     */
    private var progress = 0f
    private var started = false
    private var motionEnded = false
    /**
     * Set by markSourceReady, or forced by onTimeout once the motion has ended.
     */
    private var sourceReady = false
    /**
     * Ensures the fade-out is started at most once.
     */
    private var endScheduled = false
    /**
     * Makes dismiss idempotent and stops late callbacks from restarting work.
     */
    private var finished = false

    init {
        // Being clickable, the overlay consumes touches aimed at the views beneath it while it is
        // shown.
        isClickable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Ignored once started, while already waiting, or after dismiss. entering picks 280 ms,
     * otherwise 240 ms.
     */
    fun beginEnter(destination: View, entering: Boolean) {
        if (started || preDrawListener != null || finished) return
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Returning true lets the frame draw while the overlay keeps waiting for the
                // destination to have a size and a settled layout.
                if (destination.width <= 0 || destination.height <= 0 ||
                    destination.isLayoutRequested
                ) {
                    return true
                }
                removePreDrawListener()
                removeCallbacks(timeoutRunnable)
                started = true
                updateTargetBounds(destination)
                Log.d(
                    TAG,
                    "event=start article=${snapshot?.timestampMs} entering=$entering " +
                        "source=${snapshot?.videoBounds} target=$videoRect",
                )
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = if (entering) ENTRY_DURATION_MS else RETURN_DURATION_MS
                    interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
                    addUpdateListener {
                        progress = it.animatedValue as Float
                        // The target is re-read every frame, so a destination that moves during
                        // the animation is still tracked.
                        updateTargetBounds(destination)
                        invalidate()
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (finished) return
                            Log.d(
                                TAG,
                                "event=motion_end article=${snapshot?.timestampMs} ready=$sourceReady",
                            )
                            this@VideoFullscreenTransition.animator = null
                            motionEnded = true
                            // Gives the source one more second. onTimeout then treats it as ready,
                            // so the overlay does not stay forever.
                            if (!sourceReady) postDelayed(timeoutRunnable, MAX_WAIT_MS)
                            scheduleEnd()
                        }
                    })
                    start()
                }
                return true
            }
        }.also(viewTreeObserver::addOnPreDrawListener)
        // Requests a draw so a pre-draw pass actually happens and the listener runs.
        invalidate()
    }

    fun markSourceReady() {
        sourceReady = true
        scheduleEnd()
    }

    /**
     * Also reached from onDetachedFromWindow. Removing the view detaches it and calls this again,
     * which returns early because of finished.
     */
    fun dismiss() {
        if (finished) return
        finished = true
        removeCallbacks(timeoutRunnable)
        removePreDrawListener()
        // Listeners are dropped before cancel, so the onAnimationEnd that cancel triggers does not
        // reach scheduleEnd.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        animate().cancel()
        snapshot = null
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }

    override fun onDraw(canvas: Canvas) {
        val item = snapshot ?: return
        getLocationOnScreen(screenLocation)
        canvas.save()
        // Shifting by the overlay's own screen position lets the screen-coordinate rects draw in
        // place.
        canvas.translate(-screenLocation[0].toFloat(), -screenLocation[1].toFloat())
        // Once the motion has started, the destination area is blacked out until the final fade
        // reveals it.
        if (started) canvas.drawRect(videoRect, backgroundPaint)
        // Page alpha falls linearly and reaches zero at progress 0.85. At progress 0.425 it is
        // about 128.
        framePaint.alpha = ((1f - progress / 0.85f).coerceIn(0f, 1f) * 255).roundToInt()
        item.pageFrame?.let {
            canvas.drawBitmap(it, null, item.pageBounds, framePaint)
        } ?: run {
            backgroundPaint.alpha = framePaint.alpha
            canvas.drawRect(item.pageBounds, backgroundPaint)
            // Reset so the later black rectangles are drawn opaque.
            backgroundPaint.alpha = 255
        }
        // Before start, progress is 0, so the rectangle sits at the captured bounds.
        val target = if (started) videoRect else item.videoBounds
        // Linear interpolation: a left edge moving from 0 to 100 is at 50 when progress is 0.5.
        currentRect.set(
            item.videoBounds.left + (target.left - item.videoBounds.left) * progress,
            item.videoBounds.top + (target.top - item.videoBounds.top) * progress,
            item.videoBounds.right + (target.right - item.videoBounds.right) * progress,
            item.videoBounds.bottom + (target.bottom - item.videoBounds.bottom) * progress,
        )
        // The black fill forms the letterbox around the aspect-fitted frame.
        canvas.drawRect(currentRect, backgroundPaint)
        fitInto(item.frame, currentRect, pageRect)
        // The video frame itself stays fully opaque throughout.
        framePaint.alpha = 255
        canvas.drawBitmap(item.frame, null, pageRect, framePaint)
        canvas.restore()
    }

    private fun updateTargetBounds(destination: View) {
        destination.getLocationOnScreen(locationBuffer)
        videoRect.set(
            locationBuffer[0].toFloat(),
            locationBuffer[1].toFloat(),
            (locationBuffer[0] + destination.width).toFloat(),
            (locationBuffer[1] + destination.height).toFloat(),
        )
    }

    private fun removePreDrawListener() {
        preDrawListener?.let { listener ->
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
        preDrawListener = null
    }

    private fun scheduleEnd() {
        // Needs both the motion end and source readiness, and proceeds only once.
        if (!motionEnded || !sourceReady || endScheduled || finished) return
        removeCallbacks(timeoutRunnable)
        endScheduled = true
        // Deferred to the next animation frame, so finished is checked again in case dismiss ran
        // in between.
        postOnAnimation {
            if (!finished) {
                animate().alpha(0f).setDuration(REVEAL_DURATION_MS).withEndAction {
                    Log.d(TAG, "event=end article=${snapshot?.timestampMs}")
                    dismiss()
                }.start()
            }
        }
    }

    private fun onTimeout() {
        Log.d(
            TAG,
            "event=timeout article=${snapshot?.timestampMs} started=$started",
        )
        // The timeout is only pending before the motion starts or after it ends. After the motion
        // has ended, the overlay fades out as if the source were ready. Otherwise the destination
        // never laid out in time, so the overlay is removed at once.
        if (motionEnded) {
            sourceReady = true
            scheduleEnd()
        } else {
            dismiss()
        }
    }
}
