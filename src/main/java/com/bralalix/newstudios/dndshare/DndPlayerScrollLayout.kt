/*
 * Turns vertical nested scrolling from a chosen body view into changes of the player frame's
 * height. It shifts the other children with translationY so they follow the player without a full
 * relayout on every scroll step. Scroll callbacks pass distances through consumeScroll into the
 * frame's heightState, and each change re-translates the siblings and relays out only the frame. A
 * bitmask of active scroll types switches computeHeight into its scrolling mode, and once every
 * type has stopped, a posted runnable requests a layout that settles the sizes. onMeasure gives
 * the body view whatever height the player and the other children leave, and onLayout stacks the
 * children using the computed player height.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.bralalix.newstudios.R

/**
 * 将详情页中可滚动 body 的嵌套滚动用于调整播放器高度，并据此平移播放器以外的子项。
 */
class DndPlayerScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), NestedScrollingParent3 {

    /**
     * Keeps the axes of the accepted nested scroll so that getNestedScrollAxes can report them.
     */
    private val parentHelper = NestedScrollingParentHelper(this)
    /**
     * Setting the frame hands it this layout's resizeTrace, so both record into the same trace; a
     * null frame turns resizing off through canResizePlayer.
     */
    var playerFrame: DndShareMediaFrameLayout? = null
        set(value) {
            field = value
            value?.resizeTrace = resizeTrace
        }
    /**
     * Only nested scrolls whose target is this view are accepted and consumed. Changing it clears
     * the active-scroll bits, which belonged to the old target, and relays out so the player
     * height is computed again outside scrolling mode.
     */
    var scrollTarget: View? = null
        set(value) {
            if (field === value) {
                return
            }
            field = value
            nestedScrollFlags = 0
            requestLayout()
        }
    /**
     * Holds one bit per active nested scroll type, set as 1 shl type, so nonzero means a scroll is
     * in progress. With TYPE_TOUCH 0 and TYPE_NON_TOUCH 1, a touch drag that overlaps a fling
     * holds 0b11 until both stop.
     */
    private var nestedScrollFlags = 0
    /**
     * Player height used by the last onLayout; translateChildren measures the live height against
     * this baseline.
     */
    private var heightOffset = 0
    /**
     * True while siblings carry a nonzero translationY, so resetChildTranslation can skip its loop
     * otherwise.
     */
    private var offsetApplied = false

    val resizeTrace = ResizeTrace(this)

    /**
     * Requires a non-null playerFrame; the measure and layout callers check isPlayerAttached
     * first. The second argument tells heightState whether a nested scroll is active.
     */
    private fun computeHeight(width: Int): Int {
        val frame = checkNotNull(playerFrame)
        return frame.heightState.getHeightForMode(width, nestedScrollFlags != 0)
    }

    /**
     * 把纵向滚动距离交给播放器的高度状态处理，返回被播放器消耗的距离；
     * 高度发生变化时平移子项并请求播放器重新布局。
     */
    private fun consumeScroll(dy: Int): Int {
        if (!canResizePlayer()) {
            return 0
        }
        val frame = playerFrame ?: return 0
        // The frame's heightState decides how much of dy it absorbs at the frame's current width,
        // and the return value is reported to the scrolling child as consumed.
        val consumed = frame.heightState.distributeRemainder(frame.width, dy)
        if (consumed != 0) {
            // Siblings move by translation right away and only the frame is relaid out, so this
            // layout itself is not measured again on each scroll step.
            translateChildren()
            frame.requestLayout()
        }
        return consumed
    }

    /** 播放器存在、可收起且不在编辑中时才允许调整其高度。 */
    private fun canResizePlayer(): Boolean {
        val frame = playerFrame
        return frame != null && frame.collapsible && !frame.editing
    }

    /** 按播放器当前高度与布局时高度之差平移播放器以外的子项。 */
    private fun translateChildren() {
        if (!isPlayerAttached()) {
            return
        }
        val frame = checkNotNull(playerFrame)
        // Example: the last layout placed the player at 600 px and a scroll shrinks its scaled
        // height to 450. Every other child then gets translationY -150 and moves up by the 150 px
        // the player gave up.
        val translation = (frame.heightState.getScaledHeight(frame.width) - heightOffset).toFloat()
        var index = 0
        val count = childCount
        while (index < count) {
            val child = getChildAt(index)
            // Skipping equal values avoids writing the property again on every scroll step.
            if (child !== frame && child.translationY != translation) {
                child.translationY = translation
            }
            index++
        }
        offsetApplied = translation != 0f
    }

    /**
     * Clears the translation on every child, the player included, when the layout falls back to
     * the plain LinearLayout path or leaves the window.
     */
    private fun resetChildTranslation() {
        if (!offsetApplied) {
            return
        }
        var index = 0
        val count = childCount
        while (index < count) {
            getChildAt(index).translationY = 0f
            index++
        }
        offsetApplied = false
    }

    /**
     * Posted for the next animation frame once every nested scroll type has stopped, so the layout
     * computes heights again outside scrolling mode.
     */
    private val settleRunnable = Runnable {
        // 仅在没有进行中的嵌套滚动时重新布局。
        if (nestedScrollFlags == 0) {
            requestLayout()
        }
    }

    /** 离开窗口时取消待执行的重新布局，并清除滚动状态与子项平移。 */
    override fun onDetachedFromWindow() {
        // Dropping the pending settle and the scroll bits means a later reattach starts with no
        // scroll taken as active.
        removeCallbacks(settleRunnable)
        nestedScrollFlags = 0
        resetChildTranslation()
        super.onDetachedFromWindow()
    }

    /** 播放器按计算出的高度占位，其余子项依次排在其后。 */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = resizeTrace.nanoTimeIfScrolling()
        // Without a resizable player parented here, the layout behaves like a plain LinearLayout
        // with no translation left over.
        if (!isPlayerAttached()) {
            resetChildTranslation()
            super.onLayout(changed, l, t, r, b)
        } else {
            val frame = checkNotNull(playerFrame)
            // Storing the computed height as the baseline makes later translations relative to
            // this layout pass.
            heightOffset = computeHeight(frame.measuredWidth)
            val paddingLeft = paddingLeft
            var y = paddingTop
            var index = 0
            val count = childCount
            while (index < count) {
                val child = getChildAt(index)
                if (child.visibility != GONE) {
                    // Children are stacked top to bottom from paddingTop with no gravity applied,
                    // and GONE children take no space.
                    val params = child.layoutParams as LinearLayout.LayoutParams
                    val top = y + params.topMargin
                    val left = paddingLeft + params.leftMargin
                    child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                    // The player advances y by its computed height rather than its measured
                    // height, so the next child sits right below the height the player should have
                    // now.
                    y = top + (if (child === frame) heightOffset else child.measuredHeight) +
                            params.bottomMargin
                }
                index++
            }
            // Applies again any gap between the live scaled height and the height just laid out,
            // keeping siblings aligned if the two differ.
            translateChildren()
        }
        resizeTrace.recordLayout(start, isMedia = false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val start = resizeTrace.nanoTimeIfScrolling()
        if (!isPlayerAttached() || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 自适应高度的兜底路径会撤销布局高度时的平移。
            resetChildTranslation()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            val frame = checkNotNull(playerFrame)
            // The body view is looked up by id on each pass; if it is absent, only the other
            // children are measured and nothing fills the rest.
            val body = findViewById<View?>(R.id.fileDetailBody)

            // 已占用高度从内边距与播放器当前高度开始计算。
            var usedHeight = paddingTop + paddingBottom + computeHeight(
                width - this.paddingLeft - this.paddingRight
            )

            // 测量除 body 外的子项，并累加播放器以外子项的高度。
            var index = 0
            val count = childCount
            while (index < count) {
                val child = getChildAt(index)
                if (child.visibility != GONE && child !== body) {
                    // Each child, the player included, is measured against the full parent spec
                    // with no height counted as used.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                    if (child !== frame) {
                        val params = child.layoutParams as LinearLayout.LayoutParams
                        // The player's measured height is left out because its computed height is
                        // already in usedHeight.
                        usedHeight += child.measuredHeight + params.topMargin + params.bottomMargin
                    }
                }
                index++
            }

            // body 占用剩余的 viewport 高度。
            if (body != null && body.visibility != GONE) {
                val before = body.measuredHeight
                val params = body.layoutParams as LinearLayout.LayoutParams
                val childWidthSpec = getChildMeasureSpec(
                    widthMeasureSpec,
                    this.paddingLeft + this.paddingRight + params.leftMargin + params.rightMargin,
                    params.width
                )
                // Example: height 2000, no padding, player 600, and one other child of 200 with no
                // margins gives usedHeight 800, so the body is measured at exactly 1200. A
                // negative remainder is clamped to 0.
                val childHeightSpec = MeasureSpec.makeMeasureSpec(
                    (height - usedHeight - params.topMargin - params.bottomMargin).coerceAtLeast(0),
                    MeasureSpec.EXACTLY
                )
                body.measure(childWidthSpec, childHeightSpec)
                if (before != body.measuredHeight) {
                    resizeTrace.logMessage(
                        "content_viewport height=$before->${body.measuredHeight} " +
                                "scrolling=${nestedScrollFlags != 0}"
                    )
                }
            }
            // Reports the exact size from the spec, so children taller than the remainder do not
            // change it.
            setMeasuredDimension(width, height)
        }
        resizeTrace.recordMeasure(start, isMedia = false)
    }

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes

    /**
     * Accepts only vertical scrolls from scrollTarget, and only while the player can be resized.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        canResizePlayer() &&
                target === scrollTarget &&
                (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        resizeTrace.onScrollStart(target, type)
        removeCallbacks(settleRunnable)
        // The type's bit is set before requestLayout, so the next layout computes the player
        // height in scrolling mode. Cancelling the settle keeps a pending relayout from running in
        // the middle of a scroll.
        nestedScrollFlags = nestedScrollFlags or (1 shl type)
        requestLayout()
    }

    /**
     * Flings are not consumed here, and the pre-fling hook only logs the velocities.
     */
    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean = false

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        resizeTrace.logMessage("fling velocityX=$velocityX velocityY=$velocityY")
        return false
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val start = resizeTrace.nanoTimeIfScrolling()
        val frame = playerFrame
        val before = frame?.let { it.heightState.getScaledHeight(it.width) } ?: 0
        val originalConsumedY = consumed[1]
        // An upward content scroll (positive dy) goes to the player first, so it collapses before
        // the body scrolls; only what it leaves unconsumed reaches the body.
        if (target === scrollTarget && dy > 0) {
            consumed[1] = originalConsumedY + consumeScroll(dy)
        }
        // When nanoTimeIfScrolling returned 0, nothing is reported to the trace.
        if (start != 0L) {
            // Only this layout's share of consumed[1] is reported, since the array may already
            // hold consumption from elsewhere.
            val childConsumedY = consumed[1] - originalConsumedY
            val after = frame?.let { it.heightState.getScaledHeight(it.width) } ?: 0
            resizeTrace.onScrolled(
                dy = dy,
                consumedY = childConsumedY,
                lpHBefore = before,
                lpH = after,
                hAfter = frame?.height ?: 0,
                type = type,
                dispatchNanos = System.nanoTime() - start,
            )
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        val start = resizeTrace.nanoTimeIfScrolling()
        val frame = playerFrame
        val before = frame?.let { it.heightState.getScaledHeight(it.width) } ?: 0
        val originalConsumedY = consumed[1]
        // A downward scroll the body could not use (negative dyUnconsumed, such as when the body
        // is already at its top) goes to the player so that it expands.
        if (target === scrollTarget && dyUnconsumed < 0) {
            consumed[1] = originalConsumedY + consumeScroll(dyUnconsumed)
        }
        // Calls with no unconsumed vertical distance are not traced.
        if (start != 0L && dyUnconsumed != 0) {
            val childConsumedY = consumed[1] - originalConsumedY
            val after = frame?.let { it.heightState.getScaledHeight(it.width) } ?: 0
            resizeTrace.onScrolled(
                dy = dyUnconsumed,
                consumedY = childConsumedY,
                lpHBefore = before,
                lpH = after,
                hAfter = frame?.height ?: 0,
                type = type,
                dispatchNanos = System.nanoTime() - start,
            )
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        resizeTrace.onScrollStop(type)
        // Only this type's bit is cleared, so when a touch stops while a fling is still active,
        // scrolling mode stays on.
        nestedScrollFlags = nestedScrollFlags and (1 shl type).inv()
        if (nestedScrollFlags == 0) {
            removeCallbacks(settleRunnable)
            // The settle waits for the next animation frame, and both onNestedScrollAccepted and
            // the runnable's own check stop it if a new scroll has begun by then.
            postOnAnimation(settleRunnable)
        }
    }

    // 旧版重载按触摸类型转发到带 type 的版本。
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean =
        onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH)

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) =
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)

    override fun onStopNestedScroll(target: View) = onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) =
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)

    /**
     * This overload passes a fresh array, so whatever the player consumes is not reported back to
     * the caller.
     */
    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) = onNestedScroll(
        target,
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        type,
        IntArray(2)
    )

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int
    ) = onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH)

    /**
     * Besides the resize conditions, the frame must be a direct child of this layout for the
     * custom measure and layout paths to apply.
     */
    private fun isPlayerAttached(): Boolean =
        canResizePlayer() && playerFrame?.parent === this
}
