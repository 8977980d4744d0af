/*
 * Fixed auto-play answers: enabled is always false and disabled is always true, whatever provider
 * is passed. The check methods forward to these, so every caller gets the same constants.
 */
package com.ns.module.card.export;

import org.jetbrains.annotations.NotNull;

public final class PlaybackDefaults {

    public static boolean isAutoPlayEnabled(@NotNull ICardRecyclerViewProvider provider) {
        return false;
    }

    public static boolean isAutoPlayDisabled(@NotNull ICardRecyclerViewProvider provider) {
        return true;
    }

    public static boolean checkAutoPlayEnabled(@NotNull ICardRecyclerViewProvider provider) {
        return isAutoPlayEnabled(provider);
    }

    public static boolean checkAutoPlayDisabled(@NotNull ICardRecyclerViewProvider provider) {
        return isAutoPlayDisabled(provider);
    }
}
