/*
 * Positions a popup of a given pixel size next to an anchor rectangle inside a window. It uses
 * three placements in order: above the anchor, below it, or centred in the window when neither
 * side has room. The horizontal position is clamped between side margins. The arrow position is
 * reported relative to the popup's left edge. The object holds no state, and all spacing is in
 * pixels, scaled by the density argument.
 */
package com.bralalix.newstudios.ai.chat

object AppBarOffsetEvents {

    data class Bounds(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    ) {
        val centerX: Float
            get() = (left + right) / 2f

        val centerY: Float
            get() = (top + bottom) / 2f
    }

    enum class Placement {
        ABOVE,
        BELOW,
        CENTER
    }

    data class Result(
        val x: Float,
        val y: Float,
        val arrowCenterX: Float,
        val placement: Placement
    )

    fun place(
        anchor: Bounds,
        window: Bounds,
        popupWidthPx: Float,
        popupHeightPx: Float,
        topSafePx: Float,
        bottomSafePx: Float,
        density: Float
    ): Result {
        val gap = 10f * density
        val sideMargin = 20f * density
        val verticalProbe = density * 2f

        val placement = when {
            // ABOVE needs the room between topSafePx and anchor.top to fit the popup plus the gap;
            // with density 2 and a 100px popup, that means at least 120px.
            anchor.top - topSafePx >= popupHeightPx + gap -> Placement.ABOVE
            // bottomSafePx is an absolute coordinate, so the room below is measured from
            // anchor.bottom up to it.
            bottomSafePx - anchor.bottom >= popupHeightPx + gap -> Placement.BELOW
            else -> Placement.CENTER
        }

        val minX = window.left + sideMargin
        val maxX = window.right - sideMargin - popupWidthPx
        val anchorCenterX = if (placement == Placement.CENTER) {
            window.centerX
        } else {
            anchor.centerX
        }
        /**
         * When the popup plus both margins is wider than the window, maxX < minX and coerceIn
         * would throw, so the popup is centred instead.
         */
        val x = if (maxX < minX) {
            window.centerX - popupWidthPx / 2f
        } else {
            (anchorCenterX - popupWidthPx / 2f).coerceIn(minX, maxX)
        }

        val y = when (placement) {
            // The vertical offset from the anchor is verticalProbe (2dp), not gap; gap only enters
            // the fit test.
            Placement.ABOVE -> anchor.top - verticalProbe - popupHeightPx
            Placement.BELOW -> anchor.bottom + verticalProbe
            // A centred popup sits sideMargin above the window's vertical centre.
            Placement.CENTER -> window.centerY - sideMargin - popupHeightPx / 2f
        }

        val arrowCenterX = if (placement == Placement.CENTER) {
            popupWidthPx / 2f
        } else {
            // This is relative to the popup's left edge; for example, an anchor centre of 300 with
            // x = 250 gives 50.
            anchor.centerX - x
        }

        return Result(
            x = x,
            y = y,
            arrowCenterX = arrowCenterX,
            placement = placement
        )
    }
}
