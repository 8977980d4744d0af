/*
 * Holds one process-wide boolean, hasStart, in a static field reached through the singleton; it
 * starts false and keeps whatever the last setHasStart call stored.
 */
package com.bralalix.newstudios.ai.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class StreamStartState {

    @NotNull
    public static final StreamStartState INSTANCE = new StreamStartState();
    public static final int $stable = 8;
    private static boolean hasStart = false;

    private StreamStartState() {
    }

    public final boolean getHasStart() {
        return hasStart;
    }

    public final void setHasStart(boolean hasStart) {
        StreamStartState.hasStart = hasStart;
    }
}
