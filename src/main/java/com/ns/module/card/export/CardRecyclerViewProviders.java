package com.ns.module.card.export;

import org.jetbrains.annotations.NotNull;

/**
 * Default answers for {@link ICardRecyclerViewProvider} implementations, as the other providers
 * give them through {@link PlaybackDefaults}.
 */
public final class CardRecyclerViewProviders {

    private CardRecyclerViewProviders() {
    }

    /**
     * The default playback check of a provider: the same answer as
     * {@link PlaybackDefaults#isAutoPlayEnabled(ICardRecyclerViewProvider)}.
     */
    public static boolean isPlaybackAllowed(@NotNull ICardRecyclerViewProvider provider) {
        return PlaybackDefaults.isAutoPlayEnabled(provider);
    }
}
