/*
 * Three constants (IMAGE, VIDEO, AUDIO). getEntries returns the cached EnumEntries list.
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaKind {
    IMAGE, VIDEO, AUDIO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaKind> getEntries() {
        return $ENTRIES;
    }
}
