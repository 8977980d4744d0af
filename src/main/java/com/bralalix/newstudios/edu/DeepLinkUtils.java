/*
 * Singleton holding one process-wide flag that records whether a deep link has been consumed. The
 * flag is static, so every accessor call reads and writes the same value.
 */
package com.bralalix.newstudios.edu;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DeepLinkUtils {

    private static boolean hasConsumed = false;

    public final boolean getHasConsumed() {
        return hasConsumed;
    }

    public final void setHasConsumed(boolean hasConsumed) {
        DeepLinkUtils.hasConsumed = hasConsumed;
    }

    private DeepLinkUtils() {
    }

    @NotNull
    public static final DeepLinkUtils INSTANCE;
    public static final int $stable = 8;

    static {
        INSTANCE = new DeepLinkUtils();
    }
}
