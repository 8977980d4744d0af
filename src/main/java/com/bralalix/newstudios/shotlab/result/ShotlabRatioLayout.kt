/*
 * Measures a FrameLayout whose height follows a 16:9 ratio of its given width, optionally capped,
 * or measures normally when the ratio is off. Each setter requests a layout only when its value
 * actually changes.
 */
package com.bralalix.newstudios.shotlab.result

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShotlabRatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var ratioEnabled = true
    private var maxRatioHeight: Int? = null

    fun setRatioEnabled(enabled: Boolean) {
        if (ratioEnabled == enabled) return
        ratioEnabled = enabled
        requestLayout()
    }

    fun setMaxRatioHeight(maxHeight: Int?) {
        // Zero or negative heights clear the cap.
        val normalized = maxHeight?.takeIf { it > 0 }
        if (maxRatioHeight == normalized) return
        maxRatioHeight = normalized
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!ratioEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division rounds down: width 1080 gives 607, and a cap of 500 then yields 500.
        var height = width * 9 / 16
        maxRatioHeight?.let { max -> height = height.coerceAtMost(max) }
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
