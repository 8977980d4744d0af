/*
 * Three-value enum (GENERATE, INSUFFICIENT_BALANCE, PRICE_FAILED). getEntries returns a Kotlin
 * EnumEntries list built once from values().
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GenerateCheckResult {
    GENERATE,
    INSUFFICIENT_BALANCE,
    PRICE_FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GenerateCheckResult> getEntries() {
        return $ENTRIES;
    }
}
