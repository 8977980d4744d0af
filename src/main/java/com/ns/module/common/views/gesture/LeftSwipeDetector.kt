/*
 * Decides, one gesture at a time, whether a touch sequence is a left swipe. start records the
 * origin, move positions go to shouldStartLeftDrag, and the release goes to isLeftFling. Both
 * methods share a direction that is locked the first time it leaves UNDECIDED, and a consumed flag
 * that blocks a second true in the same gesture. reset clears the state without recording a new
 * origin.
 */
package com.ns.module.common.views.gesture

import kotlin.math.abs

/**
 * 左滑检测器。
 *
 * 在 ACTION_DOWN 之后先确定滑动方向，确定后不再改变：
 * 向左滑动判定为左滑，其他方向尽早裁决掉。
 *
 * 拖动中按位移判断（[shouldStartLeftDrag]），松手时按速度或位移判断（[isLeftFling]），
 * 每次手势最多返回一次 true。
 */
internal class LeftSwipeDetector(
    private val touchSlop: Float,
    private val ratio: Float = 1.5F,
    private val minFlingVelocity: Float = 500F,
    private val minFlingDistance: Float = 80F,
    private val minSwipeDistance: Float = 50F
) {

    /**
     * UNDECIDED is evaluated again on each call, while LEFT and REJECTED stay fixed until start or
     * reset.
     */
    private enum class GestureDirection {
        UNDECIDED,
        LEFT,
        REJECTED
    }

    private var startX = 0F
    private var startY = 0F
    private var tracking = false
    private var consumed = false
    private var direction = GestureDirection.UNDECIDED

    fun reset() {
        tracking = false
        consumed = false
        direction = GestureDirection.UNDECIDED
    }

    fun start(x: Float, y: Float) {
        startX = x
        startY = y
        tracking = true
        consumed = false
        direction = GestureDirection.UNDECIDED
    }

    /**
     * Left wins at one touch slop, but a vertical or rightward rejection needs twice the slop.
     * With touchSlop 8 and ratio 1.5: dx -10, dy 4 gives LEFT, since 10 ≥ 8 and 10 > 6. dx +12, dy
     * 2 stays UNDECIDED, since 12 < 16.
     */
    private fun updateDirection(endX: Float, endY: Float) {
        if (direction != GestureDirection.UNDECIDED) return

        val dx = endX - startX
        val dy = endY - startY
        val absDx = abs(dx)
        val absDy = abs(dy)

        direction = when {
            dx < 0F && absDx >= touchSlop && absDx > ratio * absDy -> GestureDirection.LEFT
            absDy >= touchSlop * 2F && absDy > ratio * absDx -> GestureDirection.REJECTED
            dx > 0F && absDx >= touchSlop * 2F && absDx > absDy * ratio -> GestureDirection.REJECTED
            else -> GestureDirection.UNDECIDED
        }
    }

    /**
     * 在 [x]、[y] 处判断是否触发左滑拖动（向左位移首次超过 [minSwipeDistance]）。
     * 方向判定与 [isLeftFling] 共用。
     */
    fun shouldStartLeftDrag(x: Float, y: Float): Boolean {
        // tracking is false before start is called and after the release has been handled.
        if (!tracking || consumed) return false

        updateDirection(x, y)
        val dx = startX - x
        val absY = abs(startY - y)
        // run sets consumed only after every earlier condition holds, so a false result never
        // consumes the gesture. With the defaults, dx 60 and |dy| 30 trigger, since 60 > 50 and 60
        // > 45.
        return direction == GestureDirection.LEFT &&
            dx > minSwipeDistance &&
            dx > absY * ratio &&
            run {
                consumed = true
                true
            }
    }

    fun isLeftFling(endX: Float, endY: Float, xVelocity: Float, yVelocity: Float): Boolean {
        if (!tracking || consumed) {
            tracking = false
            return false
        }
        updateDirection(endX, endY)
        // Tracking ends on release whatever the outcome, so later calls return false until start
        // runs again.
        tracking = false

        val dx = startX - endX
        val absOffsetY = abs(startY - endY)
        val isLeftByOffset = dx > absOffsetY * ratio
        if (direction != GestureDirection.LEFT || !isLeftByOffset || xVelocity >= 0F) return false

        // Velocity must be mostly horizontal, and then either fast enough or the offset long
        // enough. For example, xVelocity -300, yVelocity 100 and dx 90 pass on distance, since 300
        // > 150 and 90 > 80.
        val isLeftByVelocity = abs(xVelocity) > abs(yVelocity) * ratio &&
            (abs(xVelocity) > minFlingVelocity || dx > minFlingDistance)
        if (isLeftByVelocity) {
            consumed = true
        }
        return isLeftByVelocity
    }
}
