/*
 * Immutable value describing one member-grid preview: how many member cells to show, whether the
 * add and remove buttons appear, and how many placeholder cells pad the last row.
 * GroupMemberPreviewPlanner.plan builds it. Equality, hashing, copy and the componentN accessors
 * all cover the same four fields in constructor order.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GroupMemberPreviewPlan
 *
 * 说明：
 * 1. 群成员网格的预览规划。
 *
 * Contains
 *  int visibleMemberCount。
 *  boolean showAdd。
 *  boolean showRemove。
 *  int placeholderCount。
 */
@StabilityInferred(parameters = 1)
public final class GroupMemberPreviewPlan {
    public static final int $stable = 0;
    private final int visibleMemberCount;
    private final boolean showAdd;
    private final boolean showRemove;
    private final int placeholderCount;

    public GroupMemberPreviewPlan(
            int visibleMemberCount,
            boolean showAdd,
            boolean showRemove,
            int placeholderCount
    ) {
        this.visibleMemberCount = visibleMemberCount;
        this.showAdd = showAdd;
        this.showRemove = showRemove;
        this.placeholderCount = placeholderCount;
    }

    /**
     * Each set mask bit keeps the plan's own value instead of the argument: bit 1 the member
     * count, 2 showAdd, 4 showRemove, 8 placeholderCount. Example: mask 5 keeps the count and
     * showRemove and takes the other two from the arguments. marker is not read.
     */
    public static GroupMemberPreviewPlan copy$default(
            GroupMemberPreviewPlan plan,
            int visibleMemberCount,
            boolean showAdd,
            boolean showRemove,
            int placeholderCount,
            int mask,
            Object marker
    ) {
        return plan.copy(
                (mask & 1) != 0 ? plan.visibleMemberCount : visibleMemberCount,
                (mask & 2) != 0 ? plan.showAdd : showAdd,
                (mask & 4) != 0 ? plan.showRemove : showRemove,
                (mask & 8) != 0 ? plan.placeholderCount : placeholderCount
        );
    }

    /**
     * Positional accessors in constructor order; the named getters below return the same fields.
     */
    public final int component1() {
        return visibleMemberCount;
    }

    public final boolean component2() {
        return showAdd;
    }

    public final boolean component3() {
        return showRemove;
    }

    public final int component4() {
        return placeholderCount;
    }

    @NotNull
    public final GroupMemberPreviewPlan copy(
            int visibleMemberCount,
            boolean showAdd,
            boolean showRemove,
            int placeholderCount
    ) {
        // Builds a new instance and leaves the receiver unchanged.
        return new GroupMemberPreviewPlan(visibleMemberCount, showAdd, showRemove, placeholderCount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupMemberPreviewPlan)) {
            return false;
        }
        GroupMemberPreviewPlan plan = (GroupMemberPreviewPlan) other;
        // Compares all four fields, so plans built from the same inputs are equal.
        if (visibleMemberCount != plan.visibleMemberCount) {
            return false;
        }
        if (showAdd != plan.showAdd) {
            return false;
        }
        if (showRemove != plan.showRemove) {
            return false;
        }
        return placeholderCount == plan.placeholderCount;
    }

    /**
     * getMemberCount returns the visible member count, not the full group size.
     */
    public int getMemberCount() {
        return visibleMemberCount;
    }

    public int getPlaceholderSlots() {
        return placeholderCount;
    }

    public boolean isAddEnabled() {
        return showAdd;
    }

    public boolean isRemoveEnabled() {
        return showRemove;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31 in constructor order, using the same fields as
        // equals.
        return ((visibleMemberCount * 31 + Boolean.hashCode(showAdd)) * 31 + Boolean.hashCode(showRemove)) * 31
                + placeholderCount;
    }

    @Override
    @NotNull
    public String toString() {
        return "GroupMemberPreviewPlan(visibleMemberCount=" + visibleMemberCount + ", showAdd=" + showAdd
                + ", showRemove=" + showRemove + ", placeholderCount=" + placeholderCount + ")";
    }
}
