/*
 * Contract for a full media player. It covers source setup and lifecycle (setSource, prepare,
 * reset, configOptions, start), state queries, transport controls, quality selection and auto
 * mode, speed, volume, mute and loop. It also saves and restores state through a Bundle and
 * exposes the underlying SimpleExoPlayer. BasePlayer implements it together with
 * NSPlayerControlTarget, which repeats several of these methods.
 */
package com.dorrono.libs.player2.player;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dorrono.libs.player2.source.NSMediaInfoFactory;
import com.dorrono.libs.player2.source.PlayerMediaSource;

public interface NSIPlayer {
    void setSource(@NonNull PlayerMediaSource source);

    void prepare();

    void reset();

    void configOptions(@NonNull PlayerOptions options);

    void start();

    boolean isSeeking();

    boolean isEnded();

    boolean isError();

    boolean isReady();

    boolean isBuffering();

    boolean isPlaying();

    boolean isPaused();

    void stop();

    void play();

    void pause();

    void seekTo(long ms);

    boolean getPreload();

    void setPreload(boolean preload);

    void setAutoPlay(boolean autoPlay);

    boolean getAutoPlay();

    QualityLevel getNextQualityLevel();

    void requestQualityById(String id);

    boolean isAutoQualityState();

    float getPlaySpeed();

    void setPlaySpeed(float playSpeed);

    long getDuration();

    long getCurrentPosition();

    int getVolume();

    void setVolume(int volume);

    boolean isMuted();

    void setMuted(boolean muted);

    int getBufferPercentage();

    void setLoop(boolean loop);

    boolean getLoop();

    float getBandwidthEstimate();

    /**
     * Implementations must return a non-null Bundle, and restoreState takes such a Bundle back.
     */
    @NonNull
    Bundle saveState();

    void restoreState(@NonNull Bundle state);

    QualityLevel getCurrentQualityLevel();

    String getRequestedQualityId();

    boolean isSupportAuto();

    boolean isFirstFrameRendered();

    SimpleExoPlayer getPlayer();

    NSMediaError getMediaError();

    void loadMediaInfo(NSMediaInfoFactory factory);
}
