/*
 * Blurred badge background with 4dp rounded corners. The outline clips the view from init. The
 * blur is wired to the direct parent on each attach and is skipped when that parent is not a
 * ViewGroup.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.compose.runtime.internal.StabilityInferred
import eightbitlab.com.blurview.BlurView

@StabilityInferred(parameters = 0)
class DndShareReviewBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BlurView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, resources.displayMetrics.density * 4f)
            }
        }
        clipToOutline = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val rootView = (parent as? ViewGroup) ?: return
        // Radius and overlay color are reapplied on every attach.
        setupWith(rootView)
            .setBlurRadius(10f)
            .setOverlayColor(0xCCFFFFFF.toInt())
    }
}
