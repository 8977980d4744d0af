/*
 * Turns double taps and rapid repeated taps into a pop-up like animation at the touch point, and
 * reports taps, long presses, left moves and touch release to one listener. Every touch event
 * passes through onTouch, which feeds the GestureDetector first, then a lazily created
 * MoveLeftGestureHelper, then forwards UP and CANCEL as onTouchUp. Each like adds an ImageView
 * backed by a one-shot AnimationDrawable and tracks it in activeAnimations. A main-thread handler
 * posts a fade-out timed from the frame count, and the end of the fade removes the view and fires
 * onLikeAnimationEnd once no tracked animation remains. Detaching drops pending posts and removes
 * all tracked views.
 */
package com.ns.module.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.ns.module.common.views.gesture.MoveLeftGestureHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2

@SuppressLint("ClickableViewAccessibility")
class LikeAnimationPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All callbacks go to the single listener set by setOnLikeViewListener; onDoubleTapLike fires
     * both for a real double tap and for a confirmed single tap that arrives under 500 ms after
     * the previous one.
     */
    interface OnLikeViewListener {
        /**
         * 点赞动效播放结束
         */
        fun onLikeAnimationEnd()

        /**
         * 单击事件
         */
        fun onSingleTap()

        /**
         * 双击点赞
         */
        fun onDoubleTapLike()

        /**
         * 长按事件
         */
        fun onLongPress()
        /**
         * Raised through notifyMoveToLeft when the MoveLeftGestureHelper callback runs.
         */
        fun onMoveToLeft()

        /**
         * Raised for both ACTION_UP and ACTION_CANCEL, so it marks the end of any gesture,
         * including a cancelled one.
         */
        fun onTouchUp()
    }

    private var listener: OnLikeViewListener? = null
    /**
     * Deferred until the first like is drawn; animSize delegates to it, so the size is computed
     * once, on first use.
     */
    private val animSizeLazy = lazy {
        getDefaultAnimSize(context)
    }
    private val animSize by animSizeLazy

    // 用于连击检测
    private val doubleTapInterval = 500 // 连击时间间隔阈值（毫秒）
    /**
     * Starting at 0 means the first confirmed tap is far more than 500 ms after it and never
     * counts as a rapid tap.
     */
    private var lastTapTime: Long = 0 // 上一次点击的时间
    // 当前是否处于双击状态
    private var isDoubleTapping = false
    /**
     * Used only for the delayed fade-out posts; onDetachedFromWindow drops everything still queued
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 是否启用震动
    var enableVibration = true

    // 初始化手势检测器
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // GestureDetector calls this on the second tap's down event, so the like pops at the
        // second tap's position right away.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Logger2.log("LikeAnimationView", "onDoubleTap")

            // 标记为双击状态
            isDoubleTapping = true
            addLikeView(e.x.toInt(), e.y.toInt())
            listener?.onDoubleTapLike()
            return true
        }

        override fun onLongPress(event: MotionEvent) {
            listener?.onLongPress()
        }

        // Runs only after the double-tap timeout passes with no second tap, so it arrives later
        // than the finger lift.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            isDoubleTapping = false

            // 检测连击事件
            val currentTime = System.currentTimeMillis()
            // Example: a previous confirmed tap at 1000 ms and this one at 1400 ms gives 400 <
            // 500, so it is treated as another like; otherwise, while any tracked like is still
            // running, the tap is swallowed and onSingleTap is not sent.
            if (currentTime - lastTapTime < doubleTapInterval) {
                // 连击事件
                Logger2.log("LikeAnimationView", "连击事件")
                addLikeView(e.x.toInt(), e.y.toInt())
                listener?.onDoubleTapLike()
            } else if (hasActiveAnimations()) {
                Logger2.log("LikeAnimationView", "还在点赞爽呢")
            } else {
                Logger2.log("LikeAnimationView", "单击事件")
                listener?.onSingleTap()
            }

            // 更新上一次点击的时间
            lastTapTime = currentTime
            return true
        }
    })

    // 传给左滑手势助手的触摸开关
    var touchEnabled: Boolean = true

    // 左滑手势助手
    private var moveLeftHelper: MoveLeftGestureHelper? = null

    init {
        this.setOnTouchListener { _, event -> onTouch(event) }
    }

    private fun notifyMoveToLeft() {
        listener?.onMoveToLeft()
    }

    /**
     * 设置监听器
     */
    fun setOnLikeViewListener(listener: OnLikeViewListener) {
        this.listener = listener
    }

    /**
     * 手势分发
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(event: MotionEvent): Boolean {
        // 首先将触摸事件传递给手势检测器
        gestureDetector.onTouchEvent(event)

        // 统一处理左滑手势（初始化懒加载，仅首次触发时创建）
        if (moveLeftHelper == null) {
            // Created on the first touch event rather than in init, with this view and a callback
            // that forwards to notifyMoveToLeft.
            moveLeftHelper = MoveLeftGestureHelper(false, this) { notifyMoveToLeft() }
        }
        // touchEnabled is read on every event, so changing it takes effect from the next event.
        moveLeftHelper?.onTouchEvent(event, touchEnabled)

        // 处理其他触摸事件
        Logger2.log("LikeAnimationView", "touch 事件来了")

        // Returning true below, even for ACTION_DOWN, keeps this view receiving the rest of each
        // gesture; without it the detector would never see the UP and second DOWN it needs.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                Logger2.log("LikeAnimationView", "ACTION_UP")
                listener?.onTouchUp()
            }
            MotionEvent.ACTION_CANCEL -> {
                Logger2.log("LikeAnimationView", "ACTION_CANCEL")
                listener?.onTouchUp()
            }
        }

        // 消费所有触摸事件
        return true
    }

    // 跟踪活动动画
    private val activeAnimations = mutableListOf<Pair<ImageView, AnimationDrawable>>()

    private fun getDefaultAnimSize(context: Context): Int {
        val size = DensityUtil2.dp2px(context, 160f)
        return size
    }

    /**
     * 创建一个播放动效到目标位置
     */
    private fun addLikeView(x: Int, y: Int) {
        val drawable = SpinnerUtils.createLoadingAnimation(context)
        // One-shot stops the drawable on its last frame, which is what lets hasActiveAnimations
        // treat it as no longer running.
        drawable.isOneShot = true

        val view = ImageView(context).apply {
        }

        // Margins center the square on (x, y): if animSize were 480 px, a tap at x = 300 gives
        // leftMargin 60; near the left or top edge the margins go negative.
        val params = LayoutParams(animSize, animSize).apply {
            this.leftMargin = x-animSize/2
            this.topMargin = y-animSize/2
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
        // This assumes about 16 ms per frame rather than reading frame durations. For example, 30
        // frames means the fade starts after 480 ms.
        val totalMs = drawable.numberOfFrames * 16
        // If the view is detached first, this post is removed and the fade never starts.
        handler.postDelayed({
            startFadeOut(view)
        }, totalMs.toLong())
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
        removeView(view)
        // 移除该ImageView对应的条目
        activeAnimations.removeAll { it.first == view }
        // hasActiveAnimations also prunes stopped or transparent entries, so onLikeAnimationEnd
        // fires once no remaining like is still running.
        if (!hasActiveAnimations()) {
            listener?.onLikeAnimationEnd()
        }
    }

    /**
     * 检查动画是否仍在运行
     */
    fun hasActiveAnimations(): Boolean {
        // 移除已完成的动画
        activeAnimations.removeAll { !it.second.isRunning || it.first.alpha == 0f }
        // Because of the pruning, a like whose frames have finished counts as inactive even while
        // its view is still fading out.
        return activeAnimations.isNotEmpty()
    }


    /**
     * 公开的手动播放点赞动画的方法
     */
    fun playLikeAt(x: Int, y: Int) {
        // Only draws the animation; unlike a tap, it sends no onDoubleTapLike to the listener.
        addLikeView(x, y)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Handler trick to clear messages.
        handler.removeCallbacksAndMessages(null)

        // Stops frames and cancels any fade before removal; a cancelled ViewPropertyAnimator skips
        // withEndAction, so onFadeEnd and onLikeAnimationEnd do not run here.
        for ((view, drawable) in activeAnimations) {
            drawable.stop()
            view.animate().cancel()
            removeView(view)
        }
        activeAnimations.clear()
    }
}
