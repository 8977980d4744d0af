package com.ns.module.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Small effects for the like gesture: the pop animation drawn where the user double-taps, and a
 * short vibration.
 */
object SpinnerUtils {

    private const val FRAME_COUNT = 12
    private const val FRAME_MS = 40

    /**
     * A new frame animation (not started): a red dot that grows and fades, FRAME_COUNT frames of
     * FRAME_MS each. The caller sets it on a view and starts it.
     */
    @JvmStatic
    fun createLoadingAnimation(context: Context): AnimationDrawable {
        val animation = AnimationDrawable()
        val density = context.resources.displayMetrics.density
        for (i in 0 until FRAME_COUNT) {
            val progress = (i + 1f) / FRAME_COUNT
            val frame = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.argb((255 * (1f - progress * 0.8f)).toInt(), 0xF5, 0x3F, 0x5E))
                val size = (48 * density * (0.4f + 0.6f * progress)).toInt()
                setSize(size, size)
            }
            animation.addFrame(frame, FRAME_MS)
        }
        animation.isOneShot = true
        return animation
    }

    /** A 30 ms vibration, when the device has a vibrator. */
    @JvmStatic
    fun vibrateShort(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(30)
        }
    }
}
