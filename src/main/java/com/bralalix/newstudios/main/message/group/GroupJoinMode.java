/*
 * Lists the three ways a group can be joined, with a Kotlin-style getEntries view over the
 * constants in declaration order.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 加群方式。
 */
public enum GroupJoinMode {
    CLOSED,

    //  加群需管理员审批
    APPROVAL,

    //  群可直接加入（无需申请）
    DIRECT;

    /**
     * Built once from values(), so each getEntries call returns the same list object.
     */
    private static final EnumEntries<GroupJoinMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupJoinMode> getEntries() {
        return $ENTRIES;
    }
}
