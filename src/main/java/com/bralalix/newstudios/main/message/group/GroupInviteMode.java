/*
 * Enumerates the three invite modes; isSelectable reports whether a mode allows inviting at all.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupInviteMode
 *
 * 说明：
 * 1. 描述邀请模式：不可邀请 / 发送邀请卡片 / 直接拉入群。
 * 2. `UNAVAILABLE` 表示当前不可邀请。
 */
public enum GroupInviteMode {
    UNAVAILABLE,

    SEND_INVITATION_CARD,

    ADD_DIRECTLY;

    /**
     * Holds the constants in declaration order: UNAVAILABLE, SEND_INVITATION_CARD, ADD_DIRECTLY.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupInviteMode> getEntries() {
        return $ENTRIES;
    }

    /**
     * isSelectable
     *
     * 说明：
     * 1. 除 `UNAVAILABLE` 外的模式均返回 true。
     */
    public final boolean isSelectable() {
        return this != UNAVAILABLE;
    }
}
