/*
 * Turns a member count and the allowed add and remove actions into a GroupMemberPreviewPlan. The
 * grid has at most two five-column rows, and action buttons take cells away from member slots.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * GroupMemberPreviewPlanner
 *
 * 说明：
 * 1. 生成群成员预览数据与按钮状态。
 */
@StabilityInferred(parameters = 1)
public final class GroupMemberPreviewPlanner {
    public static final int $stable = 0;
    private static final int MAX_ROW_COUNT = 2;
    /**
     * Ten cells in total.
     */
    private static final int MAX_ITEM_COUNT = GroupMemberGridUtils.GROUP_MEMBER_GRID_COLUMN_COUNT * MAX_ROW_COUNT;
    @NotNull
    public static final GroupMemberPreviewPlanner INSTANCE = new GroupMemberPreviewPlanner();

    private GroupMemberPreviewPlanner() {
    }

    /**
     * plan
     *
     * 说明：
     * 1. 依据群成员数量与可用操作生成预览规划。
     * 2. 最多两行五列，操作按钮占用格位，末行不足时用占位补齐。
     */
    @NotNull
    public GroupMemberPreviewPlan plan(int memberCount, boolean canAdd, boolean canRemove) {
        // Counts the true flags, from 0 to 2.
        int actionCount = Arrays.asList(canAdd, canRemove).stream().mapToInt(b -> b ? 1 : 0).sum();
        // Example: 12 members with both actions give min(12, 8) = 8 members and 10 cells, so no
        // padding. 3 members with only add give 4 cells and 1 placeholder.
        int visibleMemberCount = Math.min(memberCount, MAX_ITEM_COUNT - actionCount);
        int totalVisibleCount = visibleMemberCount + actionCount;
        int placeholderCount = GroupMemberGridUtils.getGridPadding(totalVisibleCount);

        return new GroupMemberPreviewPlan(
                visibleMemberCount,
                canAdd,
                canRemove,
                placeholderCount
        );
    }

    public static GroupMemberPreviewPlan plan$default(GroupMemberPreviewPlanner planner, int memberCount, boolean canAdd, boolean canRemove, int mask, Object marker) {
        // Bits 2 and 4 default canAdd and canRemove to true; memberCount has no default.
        if ((mask & 2) != 0) {
            canAdd = true;
        }
        if ((mask & 4) != 0) {
            canRemove = true;
        }
        return planner.plan(memberCount, canAdd, canRemove);
    }
}
