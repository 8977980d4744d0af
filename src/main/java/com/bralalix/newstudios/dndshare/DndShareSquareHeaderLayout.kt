package com.bralalix.newstudios.dndshare

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DndShareSquareHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is set exactly to width minus DndShareUi.dpToPx(context, 5). The floor of 0 stops a
        // narrow or zero width giving a negative size.
        val size = MeasureSpec.getSize(widthMeasureSpec) - DndShareUi.dpToPx(context, 5)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), MeasureSpec.EXACTLY))
    }
}
