/*
 * The slice of player operations and four events that a playback control needs to drive playback
 * and follow its state. BasePlayer declares it next to NSIPlayer.
 */
package com.dorrono.libs.player2.player;

import com.dorrono.libs.disposable.Event;

public interface NSPlayerControlTarget {
    boolean isPlaying();

    void play();

    void pause();

    void seekTo(long ms);

    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    int getVolume();

    void setVolume(int volume);

    boolean isError();

    boolean isEnded();
    
    boolean isBuffering();
    
    boolean isPlayWhenReady();

    Event<Boolean> onPlayWhenReadyChanged();

    Event<Boolean> onPlaying();

    Event<Boolean> onBufferingStateChanged();

    Event<NSMediaError> onError();
}
