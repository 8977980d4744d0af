/*
 * Lists three ways group tips can be displayed, with a Kotlin-style getEntries view over the
 * constants in declaration order.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 群提示模式。
 */
public enum GroupTipsMode {

    //  隐藏
    HIDE,

    //  显示
    SHOW,

    //  检查群主
    CHECK_GROUP_OWNER;

    /**
     * Created once from values(), so every getEntries call returns this same list.
     */
    private static final EnumEntries<GroupTipsMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupTipsMode> getEntries() {
        return $ENTRIES;
    }
}
