/*
 * Shows a rounded, tinted panel with a small indeterminate spinner centered in it. The spinner's
 * size is not its own default: onMeasure re-measures it to a share of the panel's smaller side.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.bralalix.newstudios.R
import kotlin.math.min

class DndShareCoverLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val progressBar: ProgressBar

    init {
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleSmall)
        progressBar.isIndeterminate = true
        progressBar.indeterminateTintList = ColorStateList.valueOf(0xFF36FF40.toInt())
        // The spinner is hidden from accessibility, so the panel's own description is what gets
        // announced.
        progressBar.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        contentDescription = "正在更新封面"
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.dnd_cover_loading_surface))
            cornerRadius = DndShareUi.dpToPx(context, 6).toFloat()
        }
        addView(progressBar, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a 200×120 panel gives (120 * 0.35).toInt() = 42 px, and the minimum of 1
        // keeps a zero-sized panel from measuring the spinner at 0. Measuring after super replaces
        // the wrap-content size that the centered layout then uses.
        val size = (min(measuredWidth, measuredHeight) * 0.35f).toInt().coerceAtLeast(1)
        val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        progressBar.measure(spec, spec)
    }
}
