/*
 * Builds the member count subtitle, showing negative counts as zero: -3 gives "群成员0人" and 12 gives
 * "群成员12人".
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 成员数副文案「群成员N人」，人数小于 0 时按 0 显示。
 */
public final class GroupMemberCountText {

    @NotNull
    public static final String formatMemberCount(int count) {
        return "群成员" + RangesKt.coerceAtLeast(count, 0) + "人";
    }
}
