package com.dorrono.libs.player2.source;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Picks the stream a player is built for out of a PlayerMediaSource: the DASH source when there is
 * one, else the first progressive source (the core player then offers every progressive quality).
 * Null when there is no stream with a URL.
 */
public final class PlayerSourceConverter {
    private PlayerSourceConverter() {
    }

    @Nullable
    public static NSPlayerSource convert(@Nullable PlayerMediaSource source) {
        if (source == null) {
            return null;
        }
        NSPlayerSource playerSource = source.getPlayerSource();
        if (playerSource == null || TextUtils.isEmpty(playerSource.url)) {
            return null;
        }
        return playerSource;
    }
}
