/*
 * Wraps a ViewPager, found by id inside this layout, and decides on each touch move whether its
 * own parent may intercept the gesture. On down it records the start point and blocks parent
 * interception. On each move it passes the offset from the start, the touch slop and whether the
 * pager can page backward or forward to VerticalSwipeResolver, then applies the result. On up or
 * cancel it releases the parent after the children have seen the event. Each gesture is numbered
 * by touchId so its log lines can be matched.
 */
package com.bralalix.newstudios.main.home.vertical

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import kotlin.math.abs
import kotlin.math.max

class HomeVerticalNestedPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Scaled slop in pixels. With a slop of 16, dx 10 and dy -20, the larger absolute value 20
     * exceeds it, so the gesture counts as moved.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Only decides when a move is logged; it plays no part in touch routing.
     */
    private var moved = false
    private var disallowParent = false
    private var touchId = 0

    private fun requestDisallowParent(disallow: Boolean) {
        // Stored so that a change of decision can be detected and logged on the next move.
        disallowParent = disallow
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    private fun getContentPager(): ViewPager? = findViewById(R.id.home_vertical_viewpager)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchId++
                downX = ev.x
                downY = ev.y
                moved = false
                val pager = getContentPager()
                Logger2.log("HomeVerticalPager", "touch id=${touchId} action=down page=${pager?.currentItem} canBackward=${pager?.canScrollHorizontally(-1)} canForward=${pager?.canScrollHorizontally(1)}")
                // Blocks the parent from the start, so it cannot take the gesture before the first
                // move is judged.
                requestDisallowParent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val pager = getContentPager()
                val dx = ev.x - downX
                val dy = ev.y - downY
                val canBackward = pager?.canScrollHorizontally(-1) == true
                val canForward = pager?.canScrollHorizontally(1) == true
                // If the pager is not found, the parent stays blocked for the whole gesture.
                val nextDisallowParent = pager == null || VerticalSwipeResolver.INSTANCE.resolveSwipe(
                    dx,
                    dy,
                    touchSlop,
                    canBackward,
                    canForward,
                )
                val nextMoved = max(abs(dx), abs(dy)) > touchSlop
                
                // Logs once when the slop is first crossed and again whenever the decision flips,
                // not on every move.
                if ((nextMoved && !moved) || (nextDisallowParent != disallowParent)) {
                    Logger2.log("HomeVerticalPager", "touch id=${touchId} action=move dx=$dx dy=$dy canBackward=$canBackward canForward=$canForward disallowParent=$nextDisallowParent")
                    moved = nextMoved
                }
                requestDisallowParent(nextDisallowParent)
            }
        }
        // Children get the event after the parent flag is set, so the decision is in place before
        // the pager sees the move.
        val handled = super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            Logger2.log("HomeVerticalPager", "touch id=${touchId} action=${ev.actionMasked} handled=$handled disallowParent=$disallowParent")
            // Releases the parent at the end of each gesture, so the next one starts unblocked.
            requestDisallowParent(false)
        }
        return handled
    }
    
    companion object {
        private const val LOG_TAG = "HomeVerticalPager"
    }
}
