/*
 * Compares a current rectangle with a base rectangle and produces the base size rounded to
 * integers, the current top-left corner as the offset, and a separate scale for each axis. It is a
 * static helper with no state, and it returns null when either rectangle has no positive area.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import androidx.annotation.Nullable;

final class RectTransforms {

    private RectTransforms() {
    }

    static final class TransformResult {
        /**
         * Rounded and clamped to at least 1; the scale below uses the unrounded width.
         */
        final int baseWidth;
        final int baseHeight;
        /**
         * The current rectangle's absolute left, not its difference from the base left.
         */
        final float offsetX;
        final float offsetY;
        final float scaleX;
        final float scaleY;

        TransformResult(int baseWidth, int baseHeight, float offsetX, float offsetY, float scaleX, float scaleY) {
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    @Nullable
    static TransformResult computeTransform(float baseLeft, float baseTop,
                                             float baseRight, float baseBottom,
                                             float currentLeft, float currentTop,
                                             float currentRight, float currentBottom) {
        float baseWidth = baseRight - baseLeft;
        float baseHeight = baseBottom - baseTop;
        float currentWidth = currentRight - currentLeft;
        float currentHeight = currentBottom - currentTop;
        // Rejecting non-positive sizes rules out division by zero and inverted rectangles.
        if (baseWidth <= 0 || baseHeight <= 0 || currentWidth <= 0 || currentHeight <= 0) {
            return null;
        }
        // For example, a base of 0,0,100,50 and a current rectangle of 10,20,210,120 give a 100×50
        // base, an offset of (10,20) and a scale of 2.0 on each axis. A base width of 0.3 rounds
        // to 0 and is clamped to 1, while its scale still divides by 0.3.
        return new TransformResult(
                Math.max(1, Math.round(baseWidth)),
                Math.max(1, Math.round(baseHeight)),
                currentLeft,
                currentTop,
                currentWidth / baseWidth,
                currentHeight / baseHeight
        );
    }
}
