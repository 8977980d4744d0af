/*
 * Immutable rectangle with four float edges, used for hotspot areas. Width and height are derived
 * as right minus left and bottom minus top. It follows data-class form: positional component
 * accessors, a copy with a mask-driven default variant, and equality built on Float.compare.
 */
package com.bralalix.newstudios.shotlab.point.activity;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ShotlabPointRect {
    public static final int $stable = 0;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    
    public ShotlabPointRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public final float getLeft() {
        return left;
    }
    
    public final float getTop() {
        return top;
    }
    
    public final float getRight() {
        return right;
    }
    
    public final float getBottom() {
        return bottom;
    }
    
    public final float getWidth() {
        // Not clamped: if right is smaller than left, the width comes out negative.
        return right - left;
    }
    
    public final float getHeight() {
        return bottom - top;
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
    public final ShotlabPointRect copy(float left, float top, float right, float bottom) {
        return new ShotlabPointRect(left, top, right, bottom);
    }
    
    // mask 中被置位的参数沿用当前值
    public static ShotlabPointRect copy$default(ShotlabPointRect rect, float left, float top, float right, float bottom, int mask, Object marker) {
        // Bits 1, 2, 4 and 8 stand for left, top, right and bottom. For example, mask 5 keeps the
        // current left and right and takes the passed top and bottom.
        return rect.copy((mask & 1) != 0 ? rect.left : left, (mask & 2) != 0 ? rect.top : top,
                (mask & 4) != 0 ? rect.right : right, (mask & 8) != 0 ? rect.bottom : bottom);
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShotlabPointRect)) {
            return false;
        }
        ShotlabPointRect rect = (ShotlabPointRect) other;
        // Unlike ==, Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0.
        if (Float.compare(left, rect.left) != 0) {
            return false;
        }
        if (Float.compare(top, rect.top) != 0) {
            return false;
        }
        if (Float.compare(right, rect.right) != 0) {
            return false;
        }
        return Float.compare(bottom, rect.bottom) == 0;
    }
    
    @Override
    public int hashCode() {
        // Built from the float bit patterns, in line with the Float.compare equality, so equal
        // rects hash alike.
        return ((Float.floatToIntBits(left) * 31 + Float.floatToIntBits(top)) * 31 + Float.floatToIntBits(right)) * 31
                + Float.floatToIntBits(bottom);
    }
    
    @Override
    @NotNull
    public String toString() {
        return "ShotlabPointActivityRect(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
