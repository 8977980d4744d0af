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
 * surface with backgroundAlpha opacity and top corners of cornerRadiusDp, and where the platform
 * can (Android 12+), the screen behind is blurred by blurAmount (px; 0 turns the blur off).
 * Subclasses and DndShareBlurDialogFragment hand their content to setBlurContent, optionally with a
 * surface of their own.
 */
open class DndShareBlurBottomSheetDialog(
    context: Context,
    private val cornerRadiusDp: Float = 20f,
    private val backgroundAlpha: Float = 0.85f,
    private val blurAmount: Float = 20f,
) : BottomSheetDialog(context) {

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
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        setContentView(container)
        if (blurAmount > 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window?.setBackgroundBlurRadius(blurAmount.toInt())
        }
    }

    private fun defaultSurface(): Drawable {
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, context.resources.displayMetrics
        )
        return GradientDrawable().apply {
            val alpha = (backgroundAlpha.coerceIn(0f, 1f) * 255).toInt()
            setColor(Color.argb(alpha, 255, 255, 255))
            // Top-left, top-right, bottom-right, bottom-left: only the top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}
