/*
 * Enumerates leave actions. getLeaveActions in GroupTextUtils offers all three to an owner and
 * only DELETE_AND_EXIT to others.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupLeaveAction
 *
 * 说明：
 * 1. 描述群成员可选的退出动作。
 */
public enum GroupLeaveAction {
    TRANSFER,

    DELETE_AND_EXIT,

    DISMISS;

    /**
     * Cached once from values() in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupLeaveAction> getEntries() {
        return $ENTRIES;
    }
}
