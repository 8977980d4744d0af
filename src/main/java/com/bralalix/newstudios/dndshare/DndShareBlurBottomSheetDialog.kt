package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet of the share space screens on a translucent surface: the content sits on a white
 * surface with scale opacity and top corners of roundRadiusDp, and where the platform can
 * (Android 12+), the screen behind is blurred by blurRadius (px; 0 turns the blur off).
 * themeResId 0 takes the default bottom sheet theme; bottomMarginDp leaves room below the content;
 * softInputMode 0 leaves the window's soft input mode as it is.
 * Subclasses and DndShareBlurDialogFragment hand their content to setBlurContent (or
 * setBlurContentView), optionally with a surface of their own.
 */
open class DndShareBlurBottomSheetDialog(
    context: Context,
    private val blurRadius: Float = 20f,
    private val scale: Float = 0.85f,
    private val roundRadiusDp: Float = 20f,
    themeResId: Int = 0,
    private val bottomMarginDp: Int = 0,
    private val softInputMode: Int = 0,
) : BottomSheetDialog(context, themeResId) {

    /** The form with the corner radius first, surface opacity and blur amount. */
    constructor(context: Context, cornerRadiusDp: Float, backgroundAlpha: Float, blurAmount: Float) :
        this(context, blurRadius = blurAmount, scale = backgroundAlpha, roundRadiusDp = cornerRadiusDp)

    init {
        setOnShowListener {
            // The sheet's own background would cover the rounded translucent surface.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun setBlurContent(content: View, surface: Drawable? = null) {
        val container = FrameLayout(context)
        container.background = surface ?: defaultSurface()
        (content.parent as? ViewGroup)?.removeView(content)
        container.addView(
            content,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = dp(bottomMarginDp.toFloat()).toInt()
            }
        )
        setContentView(container)
        if (softInputMode != 0) {
            window?.setSoftInputMode(softInputMode)
        }
        if (blurRadius > 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window?.setBackgroundBlurRadius(blurRadius.toInt())
        }
    }

    fun setBlurContentView(content: View) {
        setBlurContent(content)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    private fun defaultSurface(): Drawable {
        val radius = dp(roundRadiusDp)
        return GradientDrawable().apply {
            val alpha = (scale.coerceIn(0f, 1f) * 255).toInt()
            setColor(Color.argb(alpha, 255, 255, 255))
            // Top-left, top-right, bottom-right, bottom-left: only the top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}
