/*
 * Inflates a layout holding two speed-up icons and gives them looping fades in opposite
 * directions. The first icon fades in and the second fades out, each over 500 ms. Both
 * constructors share one setup routine, which inflates the binding before assigning the animations
 * because the icons exist only after inflation.
 */
package com.ns.module.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import com.ns.module.common.databinding.NsSpeedUpViewBinding

class NSSpeedUpView : LinearLayout {
    private lateinit var binding: NsSpeedUpViewBinding

    constructor(context: Context) : super(context) {
        setupAnimations(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupAnimations(context)
    }

    private fun setupAnimations(context: Context) {
        // With attachToRoot set to true, the inflated views are added as children of this
        // LinearLayout.
        binding = NsSpeedUpViewBinding.inflate(LayoutInflater.from(context), this, true)
        val animationIn = AlphaAnimation(0.0f, 1.0f)
        animationIn.duration = 500
        // The default RESTART mode makes each cycle jump back to its starting alpha instead of
        // reversing.
        animationIn.repeatCount = Animation.INFINITE
        binding.speedUpIcon1.animation = animationIn
        val animationOut = AlphaAnimation(1.0f, 0.0f)
        animationOut.duration = 500
        animationOut.repeatCount = Animation.INFINITE
        binding.speedUpIcon2.animation = animationOut
    }
}
