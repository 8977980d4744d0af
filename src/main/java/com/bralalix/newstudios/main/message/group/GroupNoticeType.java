/*
 * Lists the notice types for the group-created tip and the self-joined tip, each with a label.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GroupNoticeType
 *
 * 说明：
 * 1. 建群与自己入群提示的标签类型。
 */
public enum GroupNoticeType {
    /**
     * Both constants carry the same label "important", so the label alone does not tell them
     * apart.
     */
    CREATED("important"),
    SELF_JOINED("important");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String label;

    GroupNoticeType(String label) {
        this.label = label;
    }

    @NotNull
    public static EnumEntries<GroupNoticeType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public String getLabel() {
        return label;
    }
}
