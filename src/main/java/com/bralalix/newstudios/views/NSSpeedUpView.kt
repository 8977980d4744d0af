/*
 * A compound view that inflates its own layout into itself. It loops two icons through opposite
 * fades: one fades in while the other fades out, each over 500 ms.
 */
package com.bralalix.newstudios.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import com.bralalix.newstudios.databinding.NsSpeedUpViewBinding

class NSSpeedUpView : LinearLayout {

    private lateinit var binding: NsSpeedUpViewBinding

    constructor(context: Context): super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding = NsSpeedUpViewBinding.inflate(LayoutInflater.from(context), this, true)
        var animation = AlphaAnimation(0f, 1f)
        animation.duration = 500
        // INFINITE repeats the fade without end, and with the default restart mode each cycle
        // jumps back to the start value.
        animation.repeatCount = ValueAnimator.INFINITE
        binding.speedUpIcon1.animation = animation

        // Reassigning the local variable gives the second icon its own animation object instead of
        // sharing the first one.
        animation = AlphaAnimation(1f, 0f)
        animation.duration = 500
        animation.repeatCount = ValueAnimator.INFINITE
        binding.speedUpIcon2.animation = animation
    }
}
