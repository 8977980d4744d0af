/*
 * Contract for a component that plays, pauses, destroys and exposes its player.
 */
package com.bralalix.newstudios.play;

import com.dorrono.libs.player2.player.NSPlayer;

public interface IAutoPlayer {
    void playPlayer();

    void pausePlayer();

    void destroyPlayer();

    NSPlayer getPlayer();
}
