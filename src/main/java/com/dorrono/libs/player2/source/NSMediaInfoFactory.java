package com.dorrono.libs.player2.source;

import me.galterix.utils.async.Promise;

/**
 * Loads the media source of a work when the player asks for it (NSIPlayer.loadMediaInfo).
 */
public interface NSMediaInfoFactory {
    Promise<PlayerMediaSource> get();
}
