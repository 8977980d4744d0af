/*
 * Enumerates group member roles; isManager treats OWNER and ADMIN as managers.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupRole
 *
 * 说明：
 * 1. 群成员角色。
 */
public enum GroupRole {
    OWNER,

    ADMIN,

    MEMBER,

    NONE,

    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupRole> getEntries() {
        return $ENTRIES;
    }

    // 群主或管理员
    public final boolean isManager() {
        // MEMBER, NONE and UNKNOWN all return false.
        return this == OWNER || this == ADMIN;
    }
}
