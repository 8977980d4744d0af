/*
 * Package-private enum with two constants, Image and Video. getEntries returns the cached
 * EnumEntries list.
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

enum ReferenceKind {
    Image, Video;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ReferenceKind> getEntries() {
        return $ENTRIES;
    }
}
