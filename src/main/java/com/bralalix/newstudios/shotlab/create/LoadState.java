/*
 * Four constants (IDLE, LOADING, READY, FAILED). getEntries returns the EnumEntries list built
 * once from values().
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Generic async loading state
 */
public enum LoadState {
    IDLE, LOADING, READY, FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoadState> getEntries() {
        return $ENTRIES;
    }
}
