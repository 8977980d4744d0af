/*
 * An ImageSpan that draws its drawable at the current x, centered vertically in the line, and
 * takes up exactly the drawable's bounds width.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

private class DrawableImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        canvas.translate(
            x,
            top + (bottom - top - drawable.bounds.height()) / 2f
        )
        drawable.draw(canvas)
        // Restoring undoes the translation so later drawing on the canvas is not offset.
        canvas.restore()
    }

    /**
     * fm is left untouched, so the image does not change the line's metrics.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = drawable.bounds.width()
}
