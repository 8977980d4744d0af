/*
 * Computes relative-luminance contrast ratios between opaque colors and searches for the smallest
 * alpha at which a font color blended over a background reaches a target ratio against the page.
 * findMinAlpha drives the search by calling blendColor for each candidate alpha and contrastRatio
 * on the result, and contrastRatio in turn uses luminance. nudgeAlpha eases a displayed alpha
 * toward a new target, moving down in small steps.
 */
package com.bralalix.newstudios.ai.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ContrastSolver {
    public static final int $stable = 0;
    public static final double HINT_TARGET = 3.0;
    public static final int MIN_ALPHA = 80;
    public static final double TARGET = 4.5;
    @NotNull
    public static final ContrastSolver INSTANCE = new ContrastSolver();

    private ContrastSolver() {}

    // smallest alpha in [MIN_ALPHA, 255] whose blend reaches the target contrast against pageBg
    public final int findMinAlpha(int bgColor, int fontColor, int pageBg, double target) {
        // If no alpha in the range reaches the target, lo climbs to 255 and 255 is returned. The
        // first probe is mid 167, halfway between 80 and 255.
        int lo = MIN_ALPHA;
        int hi = 255;
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            if (contrastRatio(blendColor(bgColor, fontColor, mid), pageBg) >= target) {
                hi = mid;
            } else {
                lo = mid + 1;
            }
        }
        return lo;
    }

    public static int findMinAlphaDefault(ContrastSolver solver, int bgColor, int fontColor, int pageBg,
            double target, int mask, Object marker) {
        // Bit 8 of mask replaces target with TARGET, which is 4.5.
        return solver.findMinAlpha(bgColor, fontColor, pageBg, (mask & 8) != 0 ? TARGET : target);
    }

    /** ARGB 通道混合 */
    public final int blendColor(int bgColor, int fontColor, int alpha) {
        int r = blendChannel(fontColor, alpha, bgColor, 16);
        int g = blendChannel(fontColor, alpha, bgColor, 8);
        int b = blendChannel(fontColor, alpha, bgColor, 0);
        // The result is always opaque, and alpha only weights fontColor against bgColor: white
        // over black at alpha 128 gives 0x80 per channel (255*128/255).
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }

    private static final int blendChannel(int fontColor, int alpha, int bgColor, int shift) {
        int fg = (fontColor >>> shift) & 0xFF;
        int bg = (bgColor >>> shift) & 0xFF;
        return (fg * alpha + bg * (255 - alpha)) / 255;
    }

    /** WCAG 相对亮度 */
    public final double luminance(int color) {
        return 0.2126 * ch(color, 16) + 0.7152 * ch(color, 8) + 0.0722 * ch(color, 0);
    }

    private static final double ch(int color, int shift) {
        double v = ((color >>> shift) & 0xFF) / 255.0;
        // Each 0 to 255 channel is scaled to the range 0 to 1 and linearized before it is
        // weighted.
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    /** WCAG 对比度 */
    public final double contrastRatio(int c1, int c2) {
        double l1 = luminance(c1);
        double l2 = luminance(c2);
        double max = Math.max(l1, l2);
        double min = Math.min(l1, l2);
        // Adding 0.05 keeps the ratio finite; white against black gives 1.05 / 0.05 = 21, and two
        // equal colors give 1.
        return (max + 0.05) / (min + 0.05);
    }

    /** 逐级缓动取值 */
    public final int nudgeAlpha(int current, int target) {
        // Increases apply at once, while decreases step down by 4 and stop once within 8 of
        // target. So 200 moving toward 150 walks 200, 196, …, 160, 156 and then stays at 156.
        if (target >= current) {
            return target;
        }
        if (current - target <= 8) {
            return current;
        }
        return RangesKt.coerceAtLeast(current - 4, target);
    }
}
