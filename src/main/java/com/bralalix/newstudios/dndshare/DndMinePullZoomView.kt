/*
 * Turns the library's pull-to-zoom scroll view into a profile header whose hero background
 * stretches as the user pulls down. After inflation, the XML children are regrouped into a zoom
 * view, a header and scroll content. From then on, the library's pullHeaderToZoom calls feed
 * setScrollOffset, which sets the background height and moves the profile by the same amount.
 * dispatchTouchEvent records the stretch at each touch down, and on release smoothScrollToTop
 * animates it back to zero.
 */
package com.bralalix.newstudios.dndshare

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx
import com.bralalix.newstudios.R

class DndMinePullZoomView constructor(
    context: Context,
    attrs: AttributeSet
) : PullToZoomScrollViewEx(context, attrs) {

    private lateinit var heroBackground: View
    private lateinit var profile: View

    /**
     * Current stretch in pixels, never negative; downScrollOffset holds its value at the last
     * touch down, so a new pull continues from a partly reset header.
     */
    private var scrollOffset = 0
    private var downScrollOffset = 0
    private var headerHeight = 0
    private var heroBackgroundHeight = 0
    private var atTopOnTouch = false
    private var resetAnimator: ValueAnimator? = null

    // Stretches the hero background and moves the profile down by the pull distance.
    private fun setScrollOffset(offset: Int) {
        scrollOffset = offset.coerceAtLeast(0)
        super.pullHeaderToZoom(-scrollOffset)
        // With a 600 px background and a 150 px pull, the background becomes 750 px tall and the
        // profile drops 150 px.
        heroBackground.layoutParams = heroBackground.layoutParams.apply {
            height = heroBackgroundHeight + scrollOffset
        }
        profile.translationY = scrollOffset.toFloat()
    }

    fun release() {
        resetAnimator?.cancel()
        resetAnimator = null
        setOnPullZoomListener(null)
        // Skips the reset if inflation has not yet assigned the views.
        if (::heroBackground.isInitialized) setScrollOffset(0)
        downScrollOffset = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Expects the second child to be the content LinearLayout holding the mineHeader frame;
        // the cast throws otherwise.
        val content = getChildAt(1) as LinearLayout
        val header = content.findViewById<FrameLayout>(R.id.mineHeader)
        heroBackground = header.findViewById(R.id.mineHeroBackground)
        profile = header.findViewById(R.id.mineProfile)
        headerHeight = resources.getDimensionPixelSize(R.dimen.dnd_mine_header_height)
        heroBackgroundHeight = heroBackground.layoutParams.height
        // Each view is detached from its parent before being handed to the library, since a view
        // can have only one parent.
        removeView(content)
        content.removeView(header)
        header.removeView(heroBackground)
        val zoomView = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
            addView(heroBackground)
        }
        setZoomView(zoomView)
        setHeaderView(header)
        setScrollContentView(content)
        setHeaderViewSize(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
        setZoomEnabled(true)
        setParallax(false)
        pullRootView.isFillViewport = true
        pullRootView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    override fun pullHeaderToZoom(offset: Int) {
        // The pull distance is taken as a magnitude and added to the stretch held at touch down:
        // 40 px left from a reset plus a 60 px pull gives 100.
        setScrollOffset(downScrollOffset + kotlin.math.abs(offset))
    }

    override fun smoothScrollToTop() {
        resetAnimator?.cancel()
        resetAnimator = ValueAnimator.ofInt(scrollOffset, 0).apply {
            duration = 200
            interpolator = DecelerateInterpolator(2.5f)
            addUpdateListener { setScrollOffset(it.animatedValue as Int) }
            start()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Feed a synthetic down event once the content reaches the top so the pull starts from here.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && !atTopOnTouch && pullRootView.scrollY == 0) {
            val down = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_DOWN }
            super.onInterceptTouchEvent(down)
            down.recycle()
            atTopOnTouch = true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            resetAnimator?.cancel()
            resetAnimator = null
            // Cancelling the reset and keeping the current stretch lets the finger catch a header
            // that is still shrinking.
            downScrollOffset = scrollOffset
            atTopOnTouch = pullRootView.scrollY == 0
        }
        val consumed = super.dispatchTouchEvent(ev)
        // If smoothScrollToTop already ran during this event, it set resetAnimator, so no second
        // animation starts.
        if ((ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) &&
            scrollOffset > 0 && resetAnimator == null
        ) {
            smoothScrollToTop()
        }
        return consumed
    }
}
