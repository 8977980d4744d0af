/*
 * Enumerates four user tiers, each carrying a string key taken from VipTierKeys. getValue returns
 * that key, and getEntries exposes a Kotlin EnumEntries list built once from values() in
 * declaration order.
 */
package com.bralalix.newstudios.cast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VipTier {
    LOGIN_USER(VipTierKeys.S_LOGIN_USER),
    VIP(VipTierKeys.S_VIP),
    SVIP(VipTierKeys.S_SVIP),
    BLACK_VIP(VipTierKeys.S_BLACK_VIP);

    @NotNull
    private final String value;

    private static final EnumEntries<VipTier> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VipTier> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    VipTier(@NotNull String value) {
        this.value = value;
    }
}
