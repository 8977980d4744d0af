/*
 * Lists the three share list modes and exposes them through a Kotlin EnumEntries list built once
 * from values().
 */
package com.bralalix.newstudios.main.message.v2.select.share;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

// 分享列表模式
public enum ShareListMode {
    WORKS,
    LIKED,
    HISTORY_FLAT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ShareListMode> getEntries() {
        return $ENTRIES;
    }
}
