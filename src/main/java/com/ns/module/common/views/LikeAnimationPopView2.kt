/*
 * Plays a centered like animation each time playLikeAnimation is called, adding one ImageView per
 * call so overlapping calls stack. Each view is backed by a one-shot AnimationDrawable, tracked in
 * activeAnimations, and faded out by a post on the main-thread handler after an estimate of the
 * frame time. The end of the fade removes the view and its entry. Detaching drops pending posts
 * and removes every tracked view.
 */
package com.ns.module.common.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.dorrono.libs.basiclib.DensityUtil2

class LikeAnimationPopView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animSizeLazy = lazy {
        getDefaultAnimSize(context)
    }
    /**
     * Resolved on the first playLikeAnimation call.
     */
    private val animSize by animSizeLazy

    private val handler = Handler(Looper.getMainLooper())

    // 跟踪活动动画
    private val activeAnimations = mutableListOf<Pair<ImageView, AnimationDrawable>>()

    private fun getDefaultAnimSize(context: Context): Int {
        val size = DensityUtil2.dp2px(context, 160f)
        return size
    }

    private fun startFadeOut(view: ImageView) {
        view.animate()
            .alpha(0f)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(120)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { onFadeEnd(view) }
            .start()
    }

    private fun onFadeEnd(view: ImageView) {
        // Runs only when the fade completes; a fade cancelled in onDetachedFromWindow skips it,
        // and that path clears the list itself.
        removeView(view)
        // 移除该ImageView对应的条目
        activeAnimations.removeAll { it.first == view }
    }


    /**
     * 公开的手动播放点赞动画的方法，居中显示
     */
    fun playLikeAnimation() {
        val drawable = SpinnerUtils.createLoadingAnimation(context)
        drawable.isOneShot = true

        val view = ImageView(context).apply {
        }

        // 居中显示
        val params = LayoutParams(animSize, animSize).apply {
            // Every view is centered, so overlapping calls draw on top of one another at the same
            // spot.
            gravity = Gravity.CENTER
        }

        // 使用View层渲染淡出
        view.alpha = 1f
        addView(view, params)
        view.background = drawable

        // 跟踪活动动画
        activeAnimations.add(Pair(view, drawable))

        // 启动动画
        drawable.start()

        // 动画结束后触发淡出（利用帧总时长估算）
        val totalMs = drawable.numberOfFrames * 16
        // About 16 ms per frame: 45 frames start the 120 ms fade after 720 ms, so the view is gone
        // roughly 840 ms after the call.
        handler.postDelayed({
            startFadeOut(view)
        }, totalMs.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Handler trick to clear messages.
        handler.removeCallbacksAndMessages(null)

        // Stopping frames and cancelling the fade before removal keeps no animation running on
        // views that have left the layout.
        for ((view, drawable) in activeAnimations) {
            drawable.stop()
            view.animate().cancel()
            removeView(view)
        }
        activeAnimations.clear()
    }
}
