/*
 * Animates a view's width and height together by writing layoutParams each frame, over 300 ms by
 * default with deceleration. The size comes from a fixed 72dp base times the animated factor, not
 * from the view's current size. The in and out variants differ only in their default endpoints,
 * and all of them reach animateScale.
 */
package com.ns.module.note.print.v2

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import com.dorrono.libs.basiclib.DensityUtil2

object ViewScaler {

    private const val DEFAULT_DURATION = 300L

    // 核心动画逻辑
    @JvmStatic
    private fun animateScale(
        v: View,
        fromScale: Float,
        toScale: Float,
        duration: Long
    ) {
        // This only cancels a ViewPropertyAnimator; a ValueAnimator from an earlier call keeps
        // running and also writes layoutParams.
        v.animate().cancel()

        // 找到基准尺寸
        val baseSizePx = DensityUtil2.dp2px(v.context, 72f)

        ValueAnimator.ofFloat(fromScale, toScale).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                applyScale(v, baseSizePx, baseSizePx, anim)
            }
            start()
        }
    }

    // 核心尺寸计算逻辑
    private fun applyScale(
        v: View,
        baseWidth: Int,
        baseHeight: Int,
        animator: ValueAnimator
    ) {
        val scale = animator.animatedValue as Float
        // The view must already have layout params, or writing width fails on null.
        val p = v.layoutParams
        p.width = (baseWidth * scale).toInt()
        p.height = (baseHeight * scale).toInt()
        // Assigning the params back is what makes the view request a new layout with the new size.
        v.layoutParams = p
    }


    @JvmStatic
    fun scaleInWithDuration(view: View, fromScale: Float, toScale: Float, duration: Long) {
        animateScale(view, fromScale, toScale, duration)
    }

    @JvmStatic
    fun scaleIn(view: View) = scaleInWithDuration(view, 1f, 1.2f, DEFAULT_DURATION)

    @JvmStatic
    fun scaleInFrom(view: View, from: Float) = scaleInWithDuration(view, from, 1.2f, DEFAULT_DURATION)

    @JvmStatic
    fun scaleInFromTo(view: View, from: Float, to: Float) =
        scaleInWithDuration(view, from, to, DEFAULT_DURATION)


    @JvmStatic
    fun scaleOutWithDuration(view: View, fromScale: Float, toScale: Float, duration: Long) {
        animateScale(view, fromScale, toScale, duration)
    }

    @JvmStatic
    fun scaleOut(view: View) = scaleOutWithDuration(view, 1.2f, 1f, DEFAULT_DURATION)

    @JvmStatic
    fun scaleOutFrom(view: View, from: Float) = scaleOutWithDuration(view, from, 1f, DEFAULT_DURATION)

    @JvmStatic
    fun scaleOutFromTo(view: View, from: Float, to: Float) =
        scaleOutWithDuration(view, from, to, DEFAULT_DURATION)
}
