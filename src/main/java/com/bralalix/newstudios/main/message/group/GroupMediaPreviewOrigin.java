/*
 * Immutable integer position and size of the place a media preview opens from, with Kotlin
 * data-class members. Unlike GroupMediaPreviewBounds, it stores width and height directly instead
 * of the right and bottom edges.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 媒体预览入口的位置与尺寸，只保存坐标。
 */
@StabilityInferred(parameters = 1)
public final class GroupMediaPreviewOrigin {
    public static final int $stable = 0;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public GroupMediaPreviewOrigin(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Mask bits 1, 2, 4 and 8 keep the existing left, top, width and height; each clear bit takes
     * the matching argument.
     */
    public static GroupMediaPreviewOrigin copy$default(GroupMediaPreviewOrigin origin, int left, int top, int width,
            int height, int mask, Object marker) {
        return origin.copy((mask & 1) != 0 ? origin.left : left, (mask & 2) != 0 ? origin.top : top,
                (mask & 4) != 0 ? origin.width : width, (mask & 8) != 0 ? origin.height : height);
    }

    public final int component1() {
        return left;
    }

    public final int component2() {
        return top;
    }

    public final int component3() {
        return width;
    }

    public final int component4() {
        return height;
    }

    @NotNull
    public final GroupMediaPreviewOrigin copy(int left, int top, int width, int height) {
        return new GroupMediaPreviewOrigin(left, top, width, height);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupMediaPreviewOrigin)) {
            return false;
        }
        GroupMediaPreviewOrigin origin = (GroupMediaPreviewOrigin) other;
        if (left != origin.left) {
            return false;
        }
        if (top != origin.top) {
            return false;
        }
        if (width != origin.width) {
            return false;
        }
        return height == origin.height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getLeft() {
        return left;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in field order; int overflow wraps silently,
        // which equal objects still survive with equal hashes.
        return ((left * 31 + top) * 31 + width) * 31 + height;
    }

    public final int getTop() {
        return top;
    }

    public final int getWidth() {
        return width;
    }

    @Override
    @NotNull
    public String toString() {
        return "GroupMediaPreviewOrigin(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
