/*
 * Names the four share page tabs, each with a display label read through getLabel, and exposes
 * them as a Kotlin EnumEntries list built once from values().
 */
package com.bralalix.newstudios.main.message.v2.select.share;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 分享选择页的 Tab 类型
 */
public enum TabType {
    WORKS("作品"),
    LIKED("喜欢"),
    COLLECTION("收藏"),
    HISTORY("播放历史");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String label;

    TabType(String label) {
        this.label = label;
    }

    @NotNull
    public static EnumEntries<TabType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }
}
