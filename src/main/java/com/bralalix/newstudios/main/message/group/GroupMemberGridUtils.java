/*
 * Fixes the member grid at five columns and computes how many empty cells fill out the last row.
 */
package com.bralalix.newstudios.main.message.group;

/**
 * GroupMemberGridUtils
 *
 * 说明：
 * 1. 群成员网格的列数与补齐规则。
 */
public final class GroupMemberGridUtils {
    public static final int GROUP_MEMBER_GRID_COLUMN_COUNT = 5;

    public static int getGridPadding(int totalItemCount) {
        // Example: 7 items leave 2 in the last row, giving 3. For 10 items the outer modulo turns
        // 5 into 0.
        return (GROUP_MEMBER_GRID_COLUMN_COUNT - (totalItemCount % GROUP_MEMBER_GRID_COLUMN_COUNT)) % GROUP_MEMBER_GRID_COLUMN_COUNT;
    }
}
