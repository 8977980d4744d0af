/*
 * Enumerates mute states: not muted, muted individually, whole group muted, and UNKNOWN.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupMuteStatus
 *
 * 说明：
 * 1. 覆盖“正常 / 被禁言 / 群禁言 / 未知”四类状态。
 */
public enum GroupMuteStatus {
    NORMAL,

    SELF_MUTED,

    ALL_MUTED,

    UNKNOWN;

    /**
     * Entries cached once in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupMuteStatus> getEntries() {
        return $ENTRIES;
    }
}
