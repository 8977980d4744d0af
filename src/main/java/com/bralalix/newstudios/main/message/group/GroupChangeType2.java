/*
 * Lists seven kinds of group setting change. getEntries returns a list of the constants in
 * declaration order, built once from values().
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GroupChangeType2 {
    NAME,
    AVATAR,
    NOTIFICATION,
    INTRODUCTION,
    OWNER,
    MUTE_ALL,
    JOIN_RULE;

    private static final EnumEntries<GroupChangeType2> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupChangeType2> getEntries() {
        return $ENTRIES;
    }
}
