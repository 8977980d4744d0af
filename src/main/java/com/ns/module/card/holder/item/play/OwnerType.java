/*
 * Two-valued enum, OWNED or SHARED. getEntries returns the constants as an EnumEntries list built
 * once from values().
 */
package com.ns.module.card.holder.item.play;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OwnerType {
    OWNED,
    SHARED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<OwnerType> getEntries() {
        return $ENTRIES;
    }
}
