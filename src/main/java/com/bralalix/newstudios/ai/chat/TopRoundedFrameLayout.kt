package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * FrameLayout that clips its children to rounded top corners of [cornerRadius] px; the bottom
 * corners stay square (the outline reaches one radius below the view, so only the top is rounded).
 */
internal class TopRoundedFrameLayout(context: Context, private val cornerRadius: Float) : FrameLayout(context) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, (view.height + cornerRadius).toInt(), cornerRadius)
            }
        }
        clipToOutline = true
    }
}
