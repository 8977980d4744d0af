/*
 * Enumerates the two clipboard content kinds, article and user, each mapped to a lowercase string
 * key returned by getValue. getEntries gives a Kotlin EnumEntries list of both constants, built
 * once in declaration order.
 */
package com.bralalix.newstudios.clipboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 剪贴板内容类型枚举
 */
public enum ClipboardContentType {
    /**
     * 文章
     */
    ARTICLE("article"),
    /**
     * 用户
     */
    USER("user");

    @NotNull
    private final String value;

    private static final EnumEntries<ClipboardContentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClipboardContentType> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    ClipboardContentType(@NotNull String value) {
        this.value = value;
    }
}
