/*
 * Lists group membership and admin-role events as a fixed enum.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupEventType
 *
 * 说明：
 * 1. 群事件类型。
 */
public enum GroupEventType {
    JOIN,

    INVITE,

    QUIT,

    KICKED,

    SET_ADMIN,

    CANCEL_ADMIN;

    /**
     * Built once from values(), so getEntries returns the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupEventType> getEntries() {
        return $ENTRIES;
    }
}
