/*
 * Each bitmap given to onFrame is scanned for a per-channel extreme colour. ContrastSolver turns
 * that colour into a required alpha, and the applied alpha moves toward it and is reported through
 * onAlpha on every frame. State carried between frames is the applied alpha (starting at 80), a
 * reused pixel buffer, and the uptime of the last drop and the last log. None of this state is
 * synchronised.
 */
package com.bralalix.newstudios.ai.chat

import android.graphics.Bitmap
import android.os.SystemClock

/**
 * 跟踪文本区域背景透明度，以保持可读性。
 */
class AlphaTracker(
    private val color: Int,
    private val minContrast: Int,
    private val hintContrast: Int,
    private val source: String = "input",
    private val onAlpha: (Int) -> Unit
) {
    /**
     * True when the luminance of color is above 0.5. It selects whether the scan below keeps
     * channel minimums or channel maximums.
     */
    private val isDarkBackground = ContrastSolver.INSTANCE.luminance(color) > 0.5
    private var currentAlpha: Int = 80
    /**
     * Reused between frames and reallocated only when the pixel count changes.
     */
    private var pixels: IntArray = IntArray(0)
    private var lastDropTime = 0L
    private var lastLogTime = 0L

    fun onFrame(bitmap: Bitmap) {
        val size = bitmap.width * bitmap.height
        if (pixels.size != size) {
            pixels = IntArray(size)
        }
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Each channel starts at the opposite extreme and keeps the min (or max) over all pixels,
        // ignoring alpha. Pixels (200,10,10) and (10,200,10) give a minimum of (10,10,10), a
        // colour that no single pixel has. An empty bitmap leaves the starting 255 or 0.
        var r = if (isDarkBackground) 255 else 0
        var g = r
        var b = r
        for (index in pixels.indices) {
            val pixel = pixels[index]
            val pr = (pixel ushr 16) and 0xFF
            val pg = (pixel ushr 8) and 0xFF
            val pb = pixel and 0xFF
            if (isDarkBackground) {
                if (pr < r) r = pr
                if (pg < g) g = pg
                if (pb < b) b = pb
            } else {
                if (pr > r) r = pr
                if (pg > g) g = pg
                if (pb > b) b = pb
            }
        }
        val worst = 0xFF000000.toInt() or (r shl 16) or (g shl 8) or b
        val requiredWebAlpha = maxOf(
            ContrastSolver.INSTANCE.findMinAlpha(worst, color, minContrast, ContrastSolver.TARGET),
            ContrastSolver.INSTANCE.findMinAlpha(worst, color, hintContrast, 3.0)
        )

        val now = SystemClock.uptimeMillis()
        // A lower target is ignored while the last drop is under 32 ms old. With lastDropTime 100,
        // now 120, required 60 and current 80, alpha stays 80. Rises always go through nudgeAlpha.
        val nextAppliedAlpha = if (requiredWebAlpha < currentAlpha && now - lastDropTime < 32) {
            currentAlpha
        } else {
            ContrastSolver.INSTANCE.nudgeAlpha(currentAlpha, requiredWebAlpha)
        }
        if (nextAppliedAlpha < currentAlpha) {
            lastDropTime = now
        }
        currentAlpha = nextAppliedAlpha
        onAlpha(currentAlpha)
        // Logging is throttled to once per 1000 ms of uptime.
        if (now - lastLogTime >= 1000) {
            lastLogTime = now
            val ratio = ContrastSolver.INSTANCE.contrastRatio(
                ContrastSolver.INSTANCE.blendColor(worst, color, currentAlpha),
                minContrast
            )
            val hintRatio = ContrastSolver.INSTANCE.contrastRatio(
                ContrastSolver.INSTANCE.blendColor(worst, color, currentAlpha),
                hintContrast
            )
            BackgroundDebugger.logEvent(
                "contrast",
                "source=$source requiredAlpha=$requiredWebAlpha appliedAlpha=$currentAlpha ratio=$ratio hintRatio=$hintRatio"
            )
        }
    }
}
