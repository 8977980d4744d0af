/*
 * Limits the scan rect to the overlap of the container and surface rects, or to an empty Rect.
 */
package com.bralalix.newstudios.qrcard

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.BarcodeView

/**
 * 让整个扫描窗口都成为实际 scan rect
 */
class FullFrameBarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BarcodeView(context, attrs, defStyleAttr) {

    override fun calculateFramingRect(container: Rect, surface: Rect): Rect {
        val result = Rect(container)
        // intersect updates result in place and returns false when the two rects do not overlap.
        if (!result.intersect(surface)) {
            // 不重合则返回全0
            return Rect()
        }
        return result
    }
}
