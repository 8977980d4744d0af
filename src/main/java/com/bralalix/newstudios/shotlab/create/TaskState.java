/*
 * Three constants (RUNNING, SUCCESS, FAILED). getEntries returns the cached EnumEntries list.
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TaskState {
    RUNNING, SUCCESS, FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskState> getEntries() {
        return $ENTRIES;
    }
}
