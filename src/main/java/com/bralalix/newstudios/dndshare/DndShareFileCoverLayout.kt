/*
 * Keeps its height at a 16:9 ratio of the measured width whenever the width is constrained.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class DndShareFileCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private companion object {
        const val COVER_WIDTH_RATIO = 16
        const val COVER_HEIGHT_RATIO = 9
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width constraint there is no width to derive from, so normal measuring applies.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Long math avoids overflow before dividing; a width of 1080 gives 1080 * 9 / 16 = 607,
        // truncated from 607.5.
        val height = (width.toLong() * COVER_HEIGHT_RATIO / COVER_WIDTH_RATIO).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
