/*
 * Three selection states for one video in the relate dialog, with a Kotlin entries list built once
 * from values() and returned by getEntries.
 */
package com.bralalix.newstudios.article.relate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 关联对话框里单张视频的选择状态。
 */
public enum RelateSelectState {

    SELECTED,

    UNSELECTED,

    LIMIT;

    private static final EnumEntries<RelateSelectState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RelateSelectState> getEntries() {
        return $ENTRIES;
    }
}
