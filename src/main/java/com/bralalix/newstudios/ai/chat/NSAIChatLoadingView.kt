/*
 * Shows three dots that pulse in a staggered loop while content loads, hidden until show() is
 * called. show() makes the view visible and posts startAnimations, which rebuilds one pulse
 * AnimatorSet per dot with delays of 0, 150 and 300 ms. hide() and detaching cancel them and
 * return every dot to full scale and alpha. startAnimations runs only while the view is visible.
 */
package com.bralalix.newstudios.ai.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.bralalix.newstudios.R

class NSAIChatLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val firstDot: View
    private val secondDot: View
    private val thirdDot: View

    private var firstDotAnimator: AnimatorSet? = null
    private var secondDotAnimator: AnimatorSet? = null
    private var thirdDotAnimator: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ai_chat_loading, this, true)
        firstDot = findViewById(R.id.ai_chat_loading_dot_1)
        secondDot = findViewById(R.id.ai_chat_loading_dot_2)
        thirdDot = findViewById(R.id.ai_chat_loading_dot_3)
        visibility = View.GONE
    }

    /**
     * Each cycle grows a dot from 0.82 to full scale and from 0.35 to full alpha over 900 ms,
     * restarting from the small, faded state. The start delay applies only before the first cycle,
     * so the dots stay 150 ms apart for as long as they run.
     */
    private fun createPulseAnimator(view: View, delay: Long): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.82f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.82f, 1f)
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.35f, 1f)

        scaleX.duration = 900L
        scaleY.duration = 900L
        alpha.duration = 900L

        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        alpha.repeatCount = ObjectAnimator.INFINITE

        scaleX.repeatMode = ObjectAnimator.RESTART
        scaleY.repeatMode = ObjectAnimator.RESTART
        alpha.repeatMode = ObjectAnimator.RESTART

        scaleX.startDelay = delay
        scaleY.startDelay = delay
        alpha.startDelay = delay

        scaleX.interpolator = AccelerateDecelerateInterpolator()
        scaleY.interpolator = AccelerateDecelerateInterpolator()
        alpha.interpolator = AccelerateDecelerateInterpolator()

        // The repeat count is set on the children, so the set never ends by itself and must be
        // cancelled.
        return AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
        }
    }

    private fun startAnimations() {
        if (visibility != View.VISIBLE) return
        // Resetting first means a second call, such as one posted by show and one by attach, does
        // not leave the earlier animators running on the same dots.
        resetAnimations()

        firstDotAnimator = createPulseAnimator(firstDot, 0L)
        secondDotAnimator = createPulseAnimator(secondDot, 150L)
        thirdDotAnimator = createPulseAnimator(thirdDot, 300L)

        firstDotAnimator?.start()
        secondDotAnimator?.start()
        thirdDotAnimator?.start()
    }

    private fun resetAnimations() {
        firstDotAnimator?.cancel()
        secondDotAnimator?.cancel()
        thirdDotAnimator?.cancel()
        firstDotAnimator = null
        secondDotAnimator = null
        thirdDotAnimator = null

        // Cancelling leaves each dot at its mid-pulse values; these resets make a hidden or
        // re-shown dot start fully sized and opaque.
        firstDot.scaleX = 1f
        firstDot.scaleY = 1f
        firstDot.alpha = 1f

        secondDot.scaleX = 1f
        secondDot.scaleY = 1f
        secondDot.alpha = 1f

        thirdDot.scaleX = 1f
        thirdDot.scaleY = 1f
        thirdDot.alpha = 1f
    }

    fun hide() {
        if (visibility != View.VISIBLE) return
        resetAnimations()
        visibility = View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        // Posted so it runs after this call returns; startAnimations checks visibility again, so a
        // hide() before it runs keeps the dots still.
        post { startAnimations() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view shown before it left the window resumes pulsing when it returns.
        post { startAnimations() }
    }

    override fun onDetachedFromWindow() {
        // The animators repeat forever, so they are cancelled here or they keep running after the
        // view leaves the window.
        resetAnimations()
        super.onDetachedFromWindow()
    }
}
