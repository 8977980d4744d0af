/*
 * Shows a like icon that swaps between liked and unliked drawables and can play a shrink, grow and
 * settle scale sequence when liked. The sequence is one-shot per enable: playLikeAnimation needs
 * isAnimationEnabled and then clears it, so callers must call setAnimationEnabled(true) again
 * before each animated like. State changes come through setLiked or setSelected, which cancel any
 * running sequence first and then either play it or set the drawable and reset scale directly.
 * isAnimating blocks overlapping sequences and is cleared by the set's end or cancel callbacks.
 */
package com.ns.module.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.ns.module.common.R
import com.dorrono.libs.basiclib.Logger2

/**
 * 点赞动画ImageView
 * 封装点赞动画状态和逻辑
 */
class LikeAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val likedDrawable: Drawable? = context.getDrawable(R.drawable.vertical_article_liked)
    private val unlikedDrawable: Drawable? = context.getDrawable(R.drawable.vertical_article_unlike)

    
    // 动画状态
    private var isLiked = false
    private var isAnimating = false
    /**
     * Starts false, so nothing animates until setAnimationEnabled(true) is called.
     */
    private var isAnimationEnabled = false
    private var animatorSet: AnimatorSet? = null
    
    init {
        // 初始化状态
        scaleType = ImageView.ScaleType.CENTER
        // Matches isLiked being false at construction.
        setImageDrawable(unlikedDrawable)
    }
    
    /**
     * 检查动画是否正在播放
     */
    fun isAnimating(): Boolean = isAnimating
    
    /**
     * 检查动画是否可用
     */
    fun isAnimationEnabled(): Boolean = isAnimationEnabled
    
    /**
     * 检查是否已点赞
     */
    fun isLiked(): Boolean = isLiked
    
    /**
     * 取消动画
     */
    private fun cancelAnimation() {
        // Acts only while a sequence is running; otherwise scale is left as it is.
        if (isAnimating) {
            animatorSet?.cancel()
            animatorSet = null
            isAnimating = false
            resetScale()
        }
    }
    
    /**
     * 重置缩放状态
     */
    private fun resetScale() {
        scaleX = 1f
        scaleY = 1f
    }

    private fun shrinkScale(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        scaleX = value
        scaleY = value
    }

    private fun growScale(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        scaleX = value
        scaleY = value
    }

    private fun settleScale(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        scaleX = value
        scaleY = value
    }

    /**
     * 播放点赞动画
     */
    fun playLikeAnimation() {
        // Returns without changing the icon if a sequence is running or animation was not enabled.
        if (isAnimating || !isAnimationEnabled) return
        
        Logger2.log("LikeAnimationView", "开始点赞动画")
        isAnimating = true
        // The enable is consumed at start, so a second call does nothing until
        // setAnimationEnabled(true) is called again.
        isAnimationEnabled = false
        // The icon switches to liked immediately, while isLiked is set only in onAnimationEnd.
        setImageDrawable(likedDrawable)
        
        // 取消之前的动画
        animatorSet?.cancel()
        
        // 创建缩小变为0的动画
        val scaleDownAnimator = ValueAnimator.ofFloat(1f, 0.8f, 0.6f, 0.4f, 0.2f, 0f).apply {
            duration = 120
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { shrinkScale(it) }
        }
        
        // 创建放大到1.2的动画
        val scaleUpAnimator = ValueAnimator.ofFloat(0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f).apply {
            duration = 250
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { growScale(it) }
        }
        
        // 创建回弹到1的动画
        val scaleBackAnimator = ValueAnimator.ofFloat(1.2f, 1f).apply {
            duration = 180
            interpolator = OvershootInterpolator(2.0f)
            addUpdateListener { settleScale(it) }
        }
        
        // 组合动画
        animatorSet = AnimatorSet().apply {
            // Chains down, up and back in that order, about 550 ms in total (120 + 250 + 180): the
            // icon shrinks to 0, grows to 1.2 and settles at 1.
            play(scaleDownAnimator).before(scaleUpAnimator)
            play(scaleUpAnimator).before(scaleBackAnimator)
            
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    isLiked = true
                    Logger2.log("LikeAnimationView", "点赞动画结束")
                }
                
                override fun onAnimationCancel(animation: Animator) {
                    isAnimating = false
                    Logger2.log("LikeAnimationView", "点赞动画被取消")
                }
            })
            
            start()
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the AnimatorSet from updating scale on a detached view.
        cancelAnimation()
    }
    
    /**
     * 外部可以调用此方法来启用/禁用动画
     */
    fun setAnimationEnabled(enabled: Boolean) {
        isAnimationEnabled = enabled
    }

    /**
     * 设置点赞状态
     */
    fun setLiked(liked: Boolean, animated: Boolean = false) {
        // With animated true the call goes on even when the state is unchanged, so an animated
        // like can replay the sequence.
        if (isLiked == liked && !animated) return
        
        // 取消正在进行的动画
        if (isAnimating) {
            cancelAnimation()
        }
        
        isLiked = liked
        
        // isLiked is already set above, so it reads true for the whole sequence.
        if (animated && liked && isAnimationEnabled) {
            // 播放点赞动画
            playLikeAnimation()
            isAnimationEnabled = false
        } else {
            // 直接更新图标
            val drawable = if (liked) likedDrawable else unlikedDrawable
            setImageDrawable(drawable)
            resetScale()
        }
    }

    
    /**
     * Maps selection to like state: selecting an unliked view likes it, with the sequence if
     * animation is enabled, deselecting a liked one unlikes it, and any other combination only
     * cancels a running sequence.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        Logger2.log("LikeAnimationView", "setSelected: $selected, isLiked: $isLiked, isAnimating: $isAnimating")

        // 取消之前的动画（如果有的话）
        if (isAnimating) {
            cancelAnimation()
        }
        
        // 更新点赞状态
        if (selected && !isLiked) {
            // 点赞
            if (isAnimationEnabled) {
                playLikeAnimation()
                isAnimationEnabled = false
            } else {
                // 非动画效果
                isLiked = true
                setImageDrawable(likedDrawable)
            }
        } else if (!selected && isLiked) {
            // 取消点赞
            isLiked = false
            setImageDrawable(unlikedDrawable)
            resetScale()
        }
    }
}
