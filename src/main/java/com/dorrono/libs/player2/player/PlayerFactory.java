/*
 * Picks the core player wrapper for a source by its URL: DASH URLs get DashCorePlayer, progressive
 * URLs get ProgressiveCorePlayer, and both wrap the given SimpleExoPlayer. Any other URL throws
 * IllegalArgumentException.
 */
package com.dorrono.libs.player2.player;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dorrono.libs.player2.player.coreplayer.BaseCorePlayer;
import com.dorrono.libs.player2.player.coreplayer.DashCorePlayer;
import com.dorrono.libs.player2.player.coreplayer.ProgressiveCorePlayer;
import com.dorrono.libs.player2.source.NSPlayerSource;

public class PlayerFactory {
    public static BaseCorePlayer createPlayer(
            @NonNull Context applicationContext,
            @NonNull SimpleExoPlayer player, @NonNull NSPlayerSource source) {
        BaseCorePlayer corePlayer;
        // DASH is checked first, so a URL that both matchers accept gets the DASH player.
        if (NSPlayerSource.MimeTypeMatcher.isDash(Uri.parse(source.url))) {
            corePlayer = new DashCorePlayer(applicationContext, player);
        } else if (NSPlayerSource.MimeTypeMatcher.isProgressive(Uri.parse(source.url))) {
            corePlayer = new ProgressiveCorePlayer(applicationContext, player);
        } else {
            throw new IllegalArgumentException("unsupported mime type");
        }
        return corePlayer;
    }
}
