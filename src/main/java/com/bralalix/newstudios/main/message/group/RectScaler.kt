/*
 * Does float geometry for fitting a source size inside a target area and for carrying a rectangle
 * across when its reference area moves or resizes. Both functions return null for unusable input
 * instead of producing NaN or infinite coordinates. fitRectAspect gives the centred,
 * aspect-preserving box. scaleRectByReference re-projects a rectangle from an old reference frame
 * onto a new one, scaling x and y separately.
 */
package com.bralalix.newstudios.main.message.group

import kotlin.math.abs
import kotlin.math.min

internal object RectScaler {
    fun fitRectAspect(
        targetWidth: Float,
        targetHeight: Float,
        sourceWidth: Float,
        sourceHeight: Float
    ): RectResult? {
        // Negated comparisons so that NaN values are rejected too
        if (!(abs(targetWidth) <= Float.MAX_VALUE) ||
            !(abs(targetHeight) <= Float.MAX_VALUE) ||
            !(abs(sourceWidth) <= Float.MAX_VALUE) ||
            !(abs(sourceHeight) <= Float.MAX_VALUE) ||
            targetWidth <= 0f ||
            targetHeight <= 0f ||
            sourceWidth <= 0f ||
            sourceHeight <= 0f
        ) {
            return null
        }

        // The smaller ratio keeps the whole source inside the target: target 200x100 with source
        // 50x50 gives scale 2, a 100x100 box, and result (50, 0, 150, 100).
        val scale = min(targetWidth / sourceWidth, targetHeight / sourceHeight)
        val fittedWidth = sourceWidth * scale
        val fittedHeight = sourceHeight * scale
        val left = (targetWidth - fittedWidth) / 2
        val top = (targetHeight - fittedHeight) / 2
        return RectResult(left, top, left + fittedWidth, top + fittedHeight)
    }

    fun scaleRectByReference(
        baseReference: RectResult,
        currentReference: RectResult,
        baseTarget: RectResult
    ): RectResult? {
        if (baseReference.width <= 0f || baseReference.height <= 0f ||
            currentReference.width <= 0f || currentReference.height <= 0f ||
            baseTarget.width <= 0f || baseTarget.height <= 0f
        ) {
            return null
        }

        // The axes scale independently, so the aspect ratio is not preserved when the reference
        // changes shape.
        val xScale = currentReference.width / baseReference.width
        val yScale = currentReference.height / baseReference.height
        // The offset from the reference's left and top edges is scaled too. With base reference
        // (0,0,100,100), current (10,10,210,110) and base target (50,50,70,60), the result is
        // (110, 60, 150, 65).
        val left = currentReference.leftEdge + ((baseTarget.leftEdge - baseReference.leftEdge) * xScale)
        val top = currentReference.topEdge + ((baseTarget.topEdge - baseReference.topEdge) * yScale)
        val right = left + (baseTarget.width * xScale)
        val bottom = top + (baseTarget.height * yScale)
        return RectResult(left, top, right, bottom)
    }
}
