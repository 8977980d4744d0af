/*
 * Blur view whose drawing is clipped to a path with rounded top corners and square bottom corners.
 * onSizeChanged rebuilds that path for each new size, and draw applies it as a clip around the
 * base drawing.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import androidx.compose.runtime.internal.StabilityInferred
import eightbitlab.com.blurview.BlurView

@StabilityInferred(parameters = 0)
class DndShareRoundedBlurView(context: Context, cornerRadiusDp: Int = 12) : BlurView(context) {
    private val cornerRadius = DndShareUi.dpToPx(context, cornerRadiusDp).toFloat()
    private val clipPath = Path()

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        // Save and restore keep the clip from leaking into whatever is drawn after this view.
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top corners are rounded.
        clipPath.addRoundRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f),
            Path.Direction.CW
        )
    }
}
