/*
 * Three constants (Uploading, Success, Failed). getEntries returns the EnumEntries list built once
 * from values().
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UploadOutcome {
    Uploading, Success, Failed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UploadOutcome> getEntries() {
        return $ENTRIES;
    }
}
