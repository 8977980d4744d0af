/*
 * Defines three history size steps, 6, 10 and unlimited, where next() moves one step up and stays
 * at the top.
 */
package com.bralalix.newstudios.ai.chat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChatHistoryLimit {
    SIX(6),
    TEN(10),
    /**
     * ALL uses Integer.MAX_VALUE as its limit, so any realistic count compares below it.
     */
    ALL(Integer.MAX_VALUE);

    private static final EnumEntries<ChatHistoryLimit> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int limit;

    ChatHistoryLimit(int limit) {
        this.limit = limit;
    }

    @NotNull
    public static EnumEntries<ChatHistoryLimit> getEntries() {
        return $ENTRIES;
    }

    public final int getLimit() {
        return limit;
    }

    @NotNull
    public final ChatHistoryLimit next() {
        switch (this) {
            case SIX:
                return TEN;
            case TEN:
                return ALL;
            case ALL:
                return ALL;
            default:
                // Unreachable for the three declared constants; kept as the exhaustive-branch
                // error.
                throw new NoWhenBranchMatchedException();
        }
    }
}
