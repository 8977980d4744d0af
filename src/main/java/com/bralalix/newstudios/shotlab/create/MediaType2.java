/*
 * Three constants, each storing a lowercase string ("image", "audio", "video") that getValue
 * returns. getEntries returns the EnumEntries list built once from values().
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaType2 {
    Image("image"), Audio("audio"), Video("video");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final @NotNull String value;

    MediaType2(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<MediaType2> getEntries() {
        return $ENTRIES;
    }

    public final @NotNull String getValue() {
        return value;
    }
}
