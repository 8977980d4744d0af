/*
 * Provides a no-op event hook that AlphaTracker calls, and a one-line text dump of a view's
 * background state.
 */
package com.bralalix.newstudios.ai.chat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * 调试背景透明度的工具，可描述视图的背景参数。
 */
object BackgroundDebugger {
    // 当前不输出任何内容。
    fun logEvent(event: String, detail: String) {
    }

    fun describeBackground(view: View): String {
        val drawable = view.background
        val gradient = drawable as? GradientDrawable
        val colorList = gradient?.color
        // Fill fields are set only for a GradientDrawable with a colour list, resolved for the
        // view's current drawable state. Otherwise they print as null. The hex value has no zero
        // padding.
        val fillColor = colorList?.getColorForState(view.drawableState, colorList.defaultColor)
        return "background=${drawable?.javaClass?.simpleName} drawableAlpha=${drawable?.alpha} fill=${fillColor?.let { Integer.toHexString(it) }} fillAlpha=${fillColor?.let { Color.alpha(it) }} viewAlpha=${view.alpha}"
    }
}
