/*
 * Three upload states, Uploading, Success and Failed; getEntries returns them in declaration order
 * as a Kotlin EnumEntries list.
 */
package com.ns.module.common.views;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UploadStatus {
    Uploading,
    Success,
    Failed;

    @NotNull
    public static EnumEntries<UploadStatus> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
