/*
 * Exposes an NSPlayer plus calls to pause, play and destroy it.
 */
package com.ns.module.common.play;

import com.dorrono.libs.player2.player.NSPlayer;

public interface IAutoPlayer {

    NSPlayer getPlayer();

    void pausePlayer();

    void playPlayer();

    void destroyPlayer();
}
