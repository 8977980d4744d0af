/*
 * Decides once how a chat input should be filled, then reports RESTORE on every later call.
 */
package com.bralalix.newstudios.ai.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ChatInputState {
    public static final int $stable = 8;

    /**
     * Set by the first resolveAction call and never cleared, so only that first call can return
     * PREFILL, SEND or EMPTY.
     */
    private boolean restored;

    @NotNull
    public final Action resolveAction(boolean isActivityResult, @Nullable String hasContent) {
        if (restored) {
            return Action.RESTORE;
        }
        restored = true;
        if (isActivityResult) {
            return Action.PREFILL;
        }
        // Any non-empty string counts, including whitespace such as " "; null or a zero-length
        // string falls through to EMPTY.
        if (hasContent != null && hasContent.length() != 0) {
            return Action.SEND;
        }
        return Action.EMPTY;
    }

    public enum Action {
        RESTORE,
        EMPTY,
        PREFILL,
        SEND;

        private static final EnumEntries<Action> $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<Action> getEntries() {
            return $ENTRIES;
        }
    }
}
