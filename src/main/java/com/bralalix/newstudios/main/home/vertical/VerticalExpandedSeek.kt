/*
 * Lets a drag in a strip along the bottom of the activity content drive the current video's seek
 * bar. handleTouchEvent takes each touch event and forwards it to SeekBarTouchHandler. That
 * handler gets its touch bounds from getRootSeekGestureBounds and its seek bar from the provider.
 * It is also given cancelOriginalTouchTarget, which sends a CANCEL copy of an event through the
 * window. takeoverActive marks a consumed gesture until UP or CANCEL. While hover fullscreen is
 * showing, the feature is off and its state is reset.
 */
package com.bralalix.newstudios.main.home.vertical

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.common.views.gesture.SeekBarTouchHandler
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.shorts.ShortFriendFragment

class VerticalExpandedSeek @JvmOverloads constructor(
    private val activity: FragmentActivity,
    seekBarProvider: (() -> PlayerTimeBar?)? = null
) {

    // Without an explicit provider, the seek bar is searched in the visible fragments.
    private val seekBarProvider: () -> PlayerTimeBar? = seekBarProvider ?: ::findCurrentVideoSeekBar

    /**
     * The touch strip depends only on whether a seek bar can be resolved, not on where the bar
     * sits. The bar's own on-screen position is used just for logging.
     */
    private val gestureHelper = SeekBarTouchHandler(
        context = activity,
        seekBarProvider = this.seekBarProvider,
        expandedTouchBoundsProvider = { getRootSeekGestureBounds() },
        cancelOriginalTouchTarget = { event -> cancelOriginalTouchTarget(event) }
    )

    /**
     * True from the first consumed event of a gesture until a consumed UP or CANCEL, or until
     * resetTakeover runs. It only gates the takeover log line.
     */
    private var takeoverActive = false

    private fun cancelOriginalTouchTarget(event: MotionEvent) {
        // A copy is obtained so the caller's event keeps its own action. The copy is recycled even
        // if dispatch throws.
        val cancel = MotionEvent.obtain(event)
        cancel.action = MotionEvent.ACTION_CANCEL
        try {
            // superDispatchTouchEvent sends the cancel straight into the view hierarchy, bypassing
            // Activity.dispatchTouchEvent.
            activity.window.superDispatchTouchEvent(cancel)
        } finally {
            cancel.recycle()
        }
    }

    private fun resolveSeekBar(): PlayerTimeBar? {
        return seekBarProvider()
    }

    /**
     * Checks top-level fragments from the last one listed to the first. The forEach returns from
     * this function on the first non-null hit.
     */
    private fun findCurrentVideoSeekBar(): PlayerTimeBar? {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.fragments.reversed().forEach { fragment ->
            findSeekBarInFragment(fragment)?.let { return it }
        }
        return null
    }

    /**
     * A fragment and its subtree are skipped unless it is added, not hidden, and its view is
     * VISIBLE and attached to a window. A RESUMED fragment of the two known types returns its own
     * answer, even null, without searching its children. Any other fragment has its children
     * searched from the last one listed.
     */
    private fun findSeekBarInFragment(fragment: Fragment): PlayerTimeBar? {
        val view = fragment.view ?: return null
        if (!fragment.isAdded ||
            fragment.isHidden ||
            view.visibility != View.VISIBLE ||
            view.windowToken == null
        ) {
            return null
        }
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            when (fragment) {
                is VerticalArticleListFragment -> return fragment.findSeekBar()
                is ShortFriendFragment -> return fragment.findCurrentTimeBar()
            }
        }

        fragment.childFragmentManager.fragments.reversed().forEach { child ->
            findSeekBarInFragment(child)?.let { return it }
        }

        return null
    }

    private fun getSeekBarBounds(): Rect? {
        val seekBar = resolveSeekBar() ?: return null
        // Returns null for a detached or zero-sized bar. The Rect is in screen coordinates, to
        // match rawX and rawY.
        if (!seekBar.isAttachedToWindow || seekBar.width <= 0 || seekBar.height <= 0) return null
        val location = IntArray(2)
        seekBar.getLocationOnScreen(location)
        return Rect(
            location[0],
            location[1],
            location[0] + seekBar.width,
            location[1] + seekBar.height
        )
    }

    /**
     * Spans the full width of android.R.id.content and rises ROOT_SEEK_GESTURE_HEIGHT_DP from its
     * bottom, in screen coordinates. For example, a content view at y=0 that is 2400 px tall, with
     * a conversion of 360 px, gives a strip from y 2040 to 2400.
     */
    private fun getRootSeekGestureBounds(): Rect? {
        if (resolveSeekBar() == null) return null
        val root = activity.findViewById<View>(android.R.id.content) ?: return null
        if (!root.isAttachedToWindow || root.width <= 0 || root.height <= 0) return null
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val left = location[0]
        val right = left + root.width
        val bottom = location[1] + root.height
        val top = bottom - DensityUtil2.dp2px(activity, ROOT_SEEK_GESTURE_HEIGHT_DP)
        return Rect(left, top, right, bottom)
    }

    fun handleTouchEvent(event: MotionEvent): Boolean {
        val fullscreenContainer = activity.findViewById<HoverFullscreenVideoView>(
            R.id.fullscreen_video_container
        )
        // While hover fullscreen is up, nothing is intercepted and any takeover in progress is
        // dropped.
        if (fullscreenContainer?.isFullscreen == true) {
            resetTakeover()
            return false
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            logDownEvent(event)
        }

        // Returning false leaves the event for normal dispatch. True tells the caller the event
        // was consumed here.
        val consumed = gestureHelper.onTouchEvent(event)
        if (!consumed) return false

        if (!takeoverActive) {
            takeoverActive = true
            Logger2.log(
                LOG_TAG,
                "event=takeover action=${event.actionMasked} rawX=${event.rawX} rawY=${event.rawY}"
            )
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            Logger2.log(
                LOG_TAG,
                "event=end action=${event.actionMasked} rawX=${event.rawX} rawY=${event.rawY}"
            )
            takeoverActive = false
        }
        return true
    }

    /**
     * Clears both this flag and the handler's own state. handleTouchEvent also calls it whenever
     * fullscreen is showing.
     */
    fun resetTakeover() {
        takeoverActive = false
        gestureHelper.reset()
    }

    private fun logDownEvent(event: MotionEvent) {
        // Logs only DOWN events that land inside the gesture strip.
        val expanded = getRootSeekGestureBounds() ?: return
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        if (!expanded.contains(x, y)) return
        val seekBounds = getSeekBarBounds()
        Logger2.log(
            LOG_TAG,
            "event=down rawX=${event.rawX} rawY=${event.rawY} expandedBounds=$expanded seekBarBounds=$seekBounds"
        )
    }

    companion object {
        private const val LOG_TAG = "VerticalExpandedSeek"

        /** 根布局底部该高度（dp）内的区域用作进度条拖拽手势区域。 */
        private const val ROOT_SEEK_GESTURE_HEIGHT_DP = 120f
    }
}
