/*
 * Two constants, First and Last, each storing a constructor string that getValue returns.
 * getEntries returns the EnumEntries list built once from values().
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ShotEdge {
    First(""), Last("");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final @NotNull String value;

    ShotEdge(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ShotEdge> getEntries() {
        return $ENTRIES;
    }

    public final @NotNull String getValue() {
        return value;
    }
}
