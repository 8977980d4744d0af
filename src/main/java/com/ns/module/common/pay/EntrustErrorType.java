/*
 * Defines five error kinds for entrust payments and exposes them as a Kotlin EnumEntries list,
 * built once from values() and returned unchanged by getEntries().
 */
package com.ns.module.common.pay;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum EntrustErrorType {
    NotContract,
    MiniProgram,
    LegacyWebview,
    InvalidParameters,
    MissingPreEntrustId;

    private static final EnumEntries<EntrustErrorType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EntrustErrorType> getEntries() {
        return $ENTRIES;
    }
}
