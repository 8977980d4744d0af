/*
 * Formats group text for display, putting a placeholder in place of blank input, and lists leave
 * actions by ownership.
 */
package com.bralalix.newstudios.main.message.group;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GroupTextUtils
 *
 * 说明：
 * 1. 群文本截断与默认展示规则。
 */
public final class GroupTextUtils {

    /**
     * ellipsizeText
     *
     * 说明：
     * 1. 去除首尾空白，为空时返回“未设置”。
     * 2. 指定长度时只保留前 maxLength 个字符。
     */
    @NotNull
    public static String ellipsizeText(@Nullable String text, @Nullable Integer maxLength) {
        // Null becomes "", so null, empty and whitespace-only input all return "未设置".
        String trimmed = text == null ? "" : StringsKt.trim((CharSequence) text).toString();
        if (trimmed.length() == 0) {
            return "未设置";
        }
        if (maxLength != null) {
            // Example: "  abcdef " with maxLength 3 gives "abc"; no ellipsis character is
            // appended.
            return StringsKt.take(trimmed, maxLength);
        }
        return trimmed;
    }

    public static String ellipsizeText(String text, Integer maxLength, int i, Object obj) {
        // Bit 2 of i clears maxLength, giving untruncated text; obj is not read.
        if ((i & 2) != 0) {
            maxLength = null;
        }
        return ellipsizeText(text, maxLength);
    }

    @NotNull
    public static List<GroupLeaveAction> getLeaveActions(boolean isOwner) {
        // Owners get TRANSFER, DELETE_AND_EXIT and DISMISS in that order.
        if (isOwner) {
            return CollectionsKt.listOf(GroupLeaveAction.TRANSFER, GroupLeaveAction.DELETE_AND_EXIT, GroupLeaveAction.DISMISS);
        }
        return CollectionsKt.listOf(GroupLeaveAction.DELETE_AND_EXIT);
    }
}
