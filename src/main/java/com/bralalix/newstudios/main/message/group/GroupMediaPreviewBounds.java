/*
 * Immutable float rectangle for a preview image, stored as four edges, with Kotlin data-class
 * members. Width and height are worked out from the edges when asked for: left 10 and right 110
 * give width 100. Nothing checks that left ≤ right or top ≤ bottom, so these results can be
 * negative.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 媒体预览图片的显示矩形（left/top/right/bottom）。
 */
@StabilityInferred(parameters = 1)
public final class GroupMediaPreviewBounds {
    public static final int $stable = 0;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public GroupMediaPreviewBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Mask bits 1, 2, 4 and 8 keep the existing left, top, right and bottom in that order; for
     * example, mask 5 keeps left and right and takes the new top and bottom.
     */
    public static GroupMediaPreviewBounds copy$default(GroupMediaPreviewBounds bounds, float left, float top,
            float right, float bottom, int mask, Object marker) {
        return bounds.copy((mask & 1) != 0 ? bounds.left : left, (mask & 2) != 0 ? bounds.top : top,
                (mask & 4) != 0 ? bounds.right : right, (mask & 8) != 0 ? bounds.bottom : bottom);
    }

    public final float component1() {
        return left;
    }

    public final float component2() {
        return top;
    }

    public final float component3() {
        return right;
    }

    public final float component4() {
        return bottom;
    }

    @NotNull
    public final GroupMediaPreviewBounds copy(float left, float top, float right, float bottom) {
        return new GroupMediaPreviewBounds(left, top, right, bottom);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupMediaPreviewBounds)) {
            return false;
        }
        GroupMediaPreviewBounds bounds = (GroupMediaPreviewBounds) other;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // stays consistent with the floatToIntBits values used in hashCode.
        if (Float.compare(left, bounds.left) != 0) {
            return false;
        }
        if (Float.compare(top, bounds.top) != 0) {
            return false;
        }
        if (Float.compare(right, bounds.right) != 0) {
            return false;
        }
        return Float.compare(bottom, bounds.bottom) == 0;
    }

    public final float getBottom() {
        return bottom;
    }

    public final float getHeight() {
        // For example, top 20 and bottom 80 give a height of 60.
        return bottom - top;
    }

    @Override
    public int hashCode() {
        // Folds the four bit patterns with multiplier 31 in field order, so swapping two edges
        // usually changes the hash.
        return ((Float.floatToIntBits(left) * 31 + Float.floatToIntBits(top)) * 31 + Float.floatToIntBits(right)) * 31
                + Float.floatToIntBits(bottom);
    }

    public final float getLeft() {
        return left;
    }

    public final float getRight() {
        return right;
    }

    public final float getTop() {
        return top;
    }

    public final float getWidth() {
        return right - left;
    }

    @Override
    @NotNull
    public String toString() {
        return "GroupMediaPreviewBounds(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
